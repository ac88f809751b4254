/*
 * Handles the ConnectGuard answer for a tap on check_now. When ready, with no test running and the
 * router logged in, it switches the view to its testing look, spins the arrows and starts the
 * test; a tap during a test, or a lost login, resets the view instead, which also stops the test.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.StateListener;

final class StartCheckCallback implements StateListener {
    final NetSpeedFragment fragment;

    StartCheckCallback(NetSpeedFragment netSpeedFragment) {
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void onStateChanged(boolean ready) {
        if (ready) {
            if (this.fragment.testing || !this.fragment.connectionManager.isLogin()) {
                this.fragment.resetUi();
            } else {
                this.fragment.statusText.setText(R.string.speed_testing);
                this.fragment.arrowLeft.setImageResource(R.drawable.main_status_circle_out_progress);
                this.fragment.arrowRight.setImageResource(R.drawable.main_status_circle_in_progress);
                this.fragment.targetIcon.setImageResource(R.drawable.main_status_press_down);
                this.fragment.arrowLeft.startAnimation(this.fragment.rotateLeftAnimation);
                this.fragment.arrowRight.startAnimation(this.fragment.rotateRightAnimation);
                this.fragment.startRateTest();
            }
        }
        if (this.fragment.isActive) {
            this.fragment.isActive = false;
        }
        // Cleared whether or not the connection was ready, so later checks can run.
        this.fragment.checking = false;
    }
}
