/*
 * Shows the final download result after the zero-first bar path, reaching the activity through
 * three parent links. It formats the peak rate with formatSize plus a "/S" suffix, writes that to
 * both the average and unit views, fills the max tip with a percent and shows the hidden hints
 * again.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.SpeedUtils;
import com.priviren.xcloud.image.FileUtils;

final class ShowFinalResultRunnable implements Runnable {

    final ChainedStopCallbackDone parent;

    ShowFinalResultRunnable(ChainedStopCallbackDone chainedStopCallbackDone) {
        parent = chainedStopCallbackDone;
    }

    @Override
    public final void run() {
        String rate = (FileUtils.formatSize(parent.parent.parent.activity.resultCallback.rate, 0));
        rate = new StringBuilder().append(rate).append("/S")
                .toString();
        parent.parent.parent.activity.averageRateText.setText(rate);
        parent.parent.parent.activity.unitText.setText(rate);

        // The percent is computed from the peak rate multiplied by 8.
        String percent = SpeedUtils
                .getSpeedPercent(parent.parent.parent.activity.resultCallback.rate * 8);
        parent.parent.parent.activity.maxRateText.setText(parent.parent.parent.activity.getString(
                R.string.router_download_check_tips_max, percent));

        parent.parent.parent.activity.downloadRateText
                .setText(R.string.router_download_check_tips_test);
        // These views were hidden by FinishRateTestRunnable or ResetViewsRunnable; this reveals
        // them.
        parent.parent.parent.activity.downloadRateText.setVisibility(View.VISIBLE);
        parent.parent.parent.activity.unitText.setVisibility(View.VISIBLE);
        parent.parent.parent.activity.maxRateText.setVisibility(View.VISIBLE);
    }

}
