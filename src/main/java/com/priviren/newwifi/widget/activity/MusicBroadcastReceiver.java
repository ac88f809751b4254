/*
 * Broadcast receiver that turns music service actions into updates of MusicPlayerActivity.
 * Completion and open events clear the loading indicator. An error stops the progress refresh and
 * shows a disconnect toast. A metadata change drops the pending refresh and calls updateProgress.
 * A play-state change refreshes the controls.
 */
package com.priviren.newwifi.widget.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class MusicBroadcastReceiver extends BroadcastReceiver {
    final MusicPlayerActivity activity;

    MusicBroadcastReceiver(MusicPlayerActivity a) {
        activity = a;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.priviren.music.playbackcomplete")) {
            activity.hideLoading();
        } else if (action.equals("com.priviren.music.playbackerr")) {
            // Removing refreshTask first stops the progress loop from running again after playback
            // has failed.
            activity.handler.removeCallbacks(activity.refreshTask);
            activity.hideLoading();
            ToastUtils.showResource(R.string.music_disconnect, Toast.LENGTH_SHORT);
        } else if (action.equals("com.priviren.music.asyncopencomplete")) {
            activity.hideLoading();
            // refreshTask runs at once instead of being posted, so time and progress update as
            // soon as the track opens. The seek bar is enabled only after that.
            activity.refreshTask.run();
            activity.seekBar.setEnabled(true);
        } else if (action.equals("com.priviren.music.metachanged")) {
            // Any refresh that is already queued is dropped before updateProgress runs, so the old
            // schedule does not carry over to the new track.
            activity.handler.removeCallbacks(activity.refreshTask);
            activity.updateProgress();
        } else if (action.equals("com.android.music.playstatechanged")) {
            activity.refreshControls();
        }
    }
}
