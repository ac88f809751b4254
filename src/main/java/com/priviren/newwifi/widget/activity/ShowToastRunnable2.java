/*
 * Runnable that shows a toast with the NewWifi_V3_0_Other_TransmitTaskRemoveFailed string,
 * resolved through the task's activity when it runs, passing 0 as the second argument to
 * ToastUtils.show.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ShowToastRunnable2 implements Runnable {
    final XunLeiRemoteSetSpeedLimitTask task;

    ShowToastRunnable2(XunLeiRemoteSetSpeedLimitTask xunLeiRemoteSetSpeedLimitTask) {
        this.task = xunLeiRemoteSetSpeedLimitTask;
    }

    @Override
    public final void run() {
        ToastUtils.show(this.task.activity.getString(R.string.NewWifi_V3_0_Other_TransmitTaskRemoveFailed), 0);
    }
}
