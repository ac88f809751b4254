/*
 * Shows the final download result after the direct-to-level bar path, with the same output as
 * ShowFinalResultRunnable but reached through two parent links. The peak rate gets formatSize plus
 * "/S" in the average and unit views, the max tip gets a percent from eight times the rate, and
 * the three hints become visible.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;
import com.priviren.newwifi.misc.SpeedUtils;
import com.priviren.xcloud.image.FileUtils;

final class ShowFinalSpeedRunnable implements Runnable {

    final FinishWithResultCallback parent;

    ShowFinalSpeedRunnable(FinishWithResultCallback finishWithResultCallback) {
        parent = finishWithResultCallback;
    }

    @Override
    public final void run() {
        String rate = (FileUtils.formatSize(parent.parent.activity.resultCallback.rate, 0));
        rate = new StringBuilder().append(rate).append("/S")
                .toString();
        parent.parent.activity.averageRateText.setText(rate);
        parent.parent.activity.unitText.setText(rate);
        String percent = SpeedUtils
                .getSpeedPercent(8 * parent.parent.activity.resultCallback.rate);
        parent.parent.activity.maxRateText.setText(parent.parent.activity.getString(
                R.string.router_download_check_tips_max, percent));

        parent.parent.activity.downloadRateText.setText(R.string.router_download_check_tips_test);
        parent.parent.activity.downloadRateText.setVisibility(View.VISIBLE);
        parent.parent.activity.unitText.setVisibility(View.VISIBLE);
        parent.parent.activity.maxRateText.setVisibility(View.VISIBLE);
    }

}
