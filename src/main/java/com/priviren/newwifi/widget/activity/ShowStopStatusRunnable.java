/*
 * Posted by StopRateTestCallback after the bar's move to zero: flag true shows the stop-test tip,
 * false the no-network tip, and both hide the rate, unit and max hints.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowStopStatusRunnable implements Runnable {

    final StopRateTestCallback parent;
    private final boolean flag;

    ShowStopStatusRunnable(StopRateTestCallback stopRateTestCallback, boolean flag) {
        parent = stopRateTestCallback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The flag comes unchanged from StopRateTestRunnable through StopRateTestCallback.
        if (flag) {
            parent.parent.activity.averageRateText.setText(parent.parent.activity
                    .getString(R.string.router_download_check_tips_stop_test));
        } else {
            parent.parent.activity.averageRateText
                    .setText(parent.parent.activity
                            .getString(R.string.router_download_check_tips_no_network));
        }

        // 影藏其他提示
        parent.parent.activity.downloadRateText.setVisibility(View.INVISIBLE);
        parent.parent.activity.unitText.setVisibility(View.INVISIBLE);
        parent.parent.activity.maxRateText.setVisibility(View.INVISIBLE);
    }

}
