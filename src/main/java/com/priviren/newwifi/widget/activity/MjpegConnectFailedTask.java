/*
 * Runs on the UI thread after every MJPEG open attempt has failed, and closes the video activity.
 * The failure toast is skipped while showRetryDialog is set, which VideoRetryTask does.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class MjpegConnectFailedTask implements Runnable {
    final MjpegConnectThread owner;

    MjpegConnectFailedTask(final MjpegConnectThread arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        if (!owner.owner.isFinishing()) {
            if (!owner.owner.showRetryDialog) {
                ToastUtils.showResource(R.string.default_video_surveillance_error3, Toast.LENGTH_SHORT);
            }
            owner.owner.finish();
        }
    }
}
