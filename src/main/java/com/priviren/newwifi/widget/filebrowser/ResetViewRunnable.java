package com.priviren.newwifi.widget.filebrowser;

/**
 * Puts the test area back to idle: values hidden and zeroed, idle images, arrows stopped. Must run
 * on the UI thread.
 */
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
        this.fragment.statusText.setText(2131296726);
        this.fragment.arrowLeft.setImageResource(2130837671);
        this.fragment.arrowRight.setImageResource(2130837669);
        this.fragment.targetIcon.setImageResource(2130837678);
        // Stops the infinite rotations started in StartCheckCallback.
        this.fragment.arrowLeft.clearAnimation();
        this.fragment.arrowRight.clearAnimation();
    }
}
