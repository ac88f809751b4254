/*
 * Self-rescheduling Runnable that animates the music loading label by appending one, two or three
 * dots in turn. It stops once the label is no longer shown.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

final class LoadingDotsAnimator implements Runnable {
    final MusicPlayerActivity activity;
    private int dotCount;

    LoadingDotsAnimator(MusicPlayerActivity a) {
        activity = a;
        dotCount = 1;
    }

    @Override
    public final void run() {
        if (!activity.loadingText.isShown()) {
            return;
        }

        String text = activity.getString(R.string.music_loading);
        for (int i = 0; i < dotCount; i++) {
            text = text + ".";
        }

        activity.loadingText.setText(text);
        dotCount++;
        // dotCount runs 1, 2, 3 and then wraps to 1, so the label goes from "..." back to ".".
        if (dotCount > 3) {
            dotCount = 1;
        }

        // The task reschedules itself only after it has drawn a frame; the early return above ends
        // the cycle.
        activity.scheduleLoading();
    }
}
