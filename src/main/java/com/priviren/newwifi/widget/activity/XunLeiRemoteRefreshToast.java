/*
 * Posted by XunLeiRemoteRefreshCallback when the queried state is not enabled; shows the
 * enable-failed string as a toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class XunLeiRemoteRefreshToast implements Runnable {
    final XunLeiRemoteRefreshCallback callback;

    XunLeiRemoteRefreshToast(XunLeiRemoteRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils.show(callback.task.activity.getString(R.string.xlremote_enable_fail), 0);
    }
}
