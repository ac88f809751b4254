/*
 * Returns the speed test view to idle on the UI thread, undoing StartCheckCallback and
 * ShowRateViewsRunnable: speed texts and labels hidden (visibility 4 is INVISIBLE) and set to
 * "0KB/S", ready status text, idle arrow and target images, and no spin.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;

final class ResetViewRunnable implements Runnable {
    final NetSpeedFragment fragment;

    ResetViewRunnable(NetSpeedFragment netSpeedFragment) {
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void run() {
        this.fragment.downSpeedText.setVisibility(4);
        this.fragment.downSpeedText.setText("0KB/S");
        this.fragment.peakSpeed.setVisibility(4);
        this.fragment.peakSpeed.setText("0KB/S");
        this.fragment.downloadLabel.setVisibility(4);
        this.fragment.peakLabel.setVisibility(4);
        this.fragment.statusText.setText(R.string.speed_test_ready);
        this.fragment.arrowLeft.setImageResource(R.drawable.main_status_circle_out);
        this.fragment.arrowRight.setImageResource(R.drawable.main_status_circle_in);
        this.fragment.targetIcon.setImageResource(R.drawable.main_status_press_up);
        this.fragment.arrowLeft.clearAnimation();
        this.fragment.arrowRight.clearAnimation();
    }
}
