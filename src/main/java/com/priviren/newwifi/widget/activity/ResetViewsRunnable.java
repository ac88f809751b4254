/*
 * Puts the rate screen back into its checking state: shows the checking tip, hides the other hints
 * and, when a positive earlier result exists, returns the bar to zero before handing off to the
 * caller's callback.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class ResetViewsRunnable implements Runnable {

    final RouterCheckDownloadRateActivity activity;
    private final com.priviren.xcloud.callback.DeviceEvent callback;

    ResetViewsRunnable(RouterCheckDownloadRateActivity activity,
            com.priviren.xcloud.callback.DeviceEvent callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        activity.averageRateText.setText((activity
                .getString(R.string.router_download_check_tips_checking)));

        // 影藏其他提示
        activity.downloadRateText.setVisibility(View.INVISIBLE);
        activity.unitText.setVisibility(View.INVISIBLE);
        activity.maxRateText.setVisibility(View.INVISIBLE);

        // With no result or a rate of zero or less the bar stays put and the callback fires at
        // once; otherwise it fires through ForwardCompletionCallback from the move to zero.
        if (activity.resultCallback == null || activity.resultCallback.rate <= 0) {
            // 没有有效结果
            if (callback != null) {
                callback.onEvent();
            }
        } else {
            // 转动条回0
            activity.progressBar.setProgressWithCallback(0, new ForwardCompletionCallback(this, callback));
        }
    }

}
