/*
 * Resets the NetSpeedFragment speed display to its no-device look: both speed values become 0KB/S
 * and are hidden along with their labels, and the status shows the no-device tip. The three icons
 * return to their normal images and the arrow animations stop. It touches views, so it has to run
 * on the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class ResetViewTask implements Runnable {
	final NetSpeedFragment holder;

    ResetViewTask(NetSpeedFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.downSpeedText.setVisibility(View.INVISIBLE);
        this.holder.downSpeedText.setText("0KB/S");
        this.holder.peakSpeed.setVisibility(View.INVISIBLE);
        this.holder.peakSpeed.setText("0KB/S");
        this.holder.downloadLabel.setVisibility(View.INVISIBLE);
        this.holder.peakLabel.setVisibility(View.INVISIBLE);
        this.holder.statusText.setText(R.string.xcloud_netspeed_no_device_tips);
        this.holder.arrowLeft.setImageResource(R.drawable.icon_device_normal);
        this.holder.arrowRight.setImageResource(R.drawable.icon_cloud_normal);
        this.holder.targetIcon.setImageResource(R.drawable.icon_priviren_normal);
        this.holder.arrowLeft.clearAnimation();
        this.holder.arrowRight.clearAnimation();
    }
}
