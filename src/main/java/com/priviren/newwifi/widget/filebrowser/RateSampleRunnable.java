/*
 * Plays back a finished test: once a second it asks the UI thread to show the next of the five
 * sample values, then resets the counter and view and, if the test is still marked running, stops
 * it and opens RouterCheckRateActivity with the peak rate under "rateResult".
 */
package com.priviren.newwifi.widget.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priviren.newwifi.widget.activity.RouterCheckRateActivity;

final class RateSampleRunnable implements Runnable {
    final NetSpeedFragment fragment;
    private final int result;

    RateSampleRunnable(NetSpeedFragment netSpeedFragment, int result) {
        this.fragment = netSpeedFragment;
        this.result = result;
    }

    @Override
    public final void run() {
        // The counter only advances in ShowSampleTextRunnable on the UI thread, so five values
        // take about five seconds.
        while (this.fragment.sampleCount < 5) {
            if (this.fragment.isAttached()) {
                this.fragment.getActivity().runOnUiThread(new ShowSampleTextRunnable(this));
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.fragment.sampleCount = 0;
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ResetViewTask(this.fragment));
        }
        if (this.fragment.testing) {
            this.fragment.stopRateTest();
            Bundle bundle = new Bundle();
            bundle.putInt("rateResult", this.result);
            // The result screen opens only with a live activity and a visible fragment.
            if (activity != null && !this.fragment.isHidden()) {
                Intent intent = new Intent(activity, RouterCheckRateActivity.class);
                intent.putExtras(bundle);
                this.fragment.startActivity(intent);
            }
        }
    }
}
