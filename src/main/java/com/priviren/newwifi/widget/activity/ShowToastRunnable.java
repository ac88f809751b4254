/*
 * Shows the share-cancel toast for RouterCheckCallbacks when authorization fails; the activity is
 * used only to look up the string.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ShowToastRunnable implements Runnable {

    final RouterCheckCallbacks parent;

    ShowToastRunnable(RouterCheckCallbacks routerCheckCallbacks) {
        parent = routerCheckCallbacks;
    }

    @Override
    public final void run() {
        ToastUtils.show(parent.activity.getString(R.string.router_download_check_share_cancel), Toast.LENGTH_SHORT);
    }

}
