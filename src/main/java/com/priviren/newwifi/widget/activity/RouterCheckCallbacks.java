/*
 * Authorization result for the rate activity: success calls showResult directly on the calling
 * thread, failure posts a share-cancel toast to the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.auth.AuthCallback;

final class RouterCheckCallbacks implements AuthCallback {

    final RouterCheckDownloadRateActivity activity;

    RouterCheckCallbacks(RouterCheckDownloadRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.showResult();
    }

    @Override
    public final void onFailure() {
        activity.runOnUiThread(new ShowToastRunnable(this));
    }

}
