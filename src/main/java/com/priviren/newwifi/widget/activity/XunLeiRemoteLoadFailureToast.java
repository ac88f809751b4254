/*
 * Posted by XunLeiRemoteLoadTask when the unbind request is not accepted; shows the unbind-failed
 * string as a toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class XunLeiRemoteLoadFailureToast implements Runnable {
    final XunLeiRemoteLoadTask task;

    XunLeiRemoteLoadFailureToast(XunLeiRemoteLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ToastUtils.show(task.activity.getString(R.string.xlremote_unbind_fail), 0);
    }
}
