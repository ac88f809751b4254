package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Posted from the toggle task's failure path.
 */
final class XunLeiRemoteToggleToast implements Runnable {
    final XunLeiRemoteToggleTask task;
    private final boolean enable;

    XunLeiRemoteToggleToast(XunLeiRemoteToggleTask task, boolean enable) {
        this.task = task;
        this.enable = enable;
    }

    @Override
    public final void run() {
        // The failure message follows the requested direction: true uses the enable text, false
        // the disable text.
        if (enable) {
            ToastUtils.show(task.activity.getString(R.string.xlremote_enable_fail), 0);
        } else {
            ToastUtils.show(task.activity.getString(R.string.xlremote_disable_fail), 0);
        }
    }
}
