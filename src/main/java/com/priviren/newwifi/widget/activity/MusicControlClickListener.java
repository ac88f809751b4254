/*
 * Click handler shared by the music player's previous, play/pause, next and repeat-mode buttons,
 * which it tells apart by view id. Each action is skipped while the activity's player is null. The
 * mode button moves the player to the next repeat mode and updates the button image and a toast to
 * match the new mode.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class MusicControlClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    MusicControlClickListener(MusicPlayerActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_player_prev_button:
                if (activity.player != null) {
                    activity.player.previous();
                }
                break;
            case R.id.music_player_play_button:
                if (activity.player != null) {
                    // One button serves for both states: it pauses when isPlaying is true and
                    // plays otherwise.
                    if (activity.player.isPlaying()) {
                        activity.player.pause();
                    } else {
                        activity.player.play();
                    }
                }
                break;
            case R.id.music_player_next_button:
                if (activity.player != null) {
                    activity.player.next();
                }
                break;
            case R.id.music_player_mode_button:
                if (activity.player != null) {
                    int mode;
                    // 依次切换到下一种播放模式
                    switch (activity.player.getRepeatMode()) {
                        // The cycle is 0 to 1 (loop image, repeat-all toast), 1 to 2 (repeat
                        // image, repeat-current toast), 2 to 3 (random image, shuffle toast), and
                        // 3 to 0 (order image, normal toast).
                        case 0:
                            mode = 1;
                            activity.modeButton.setImageResource(R.drawable.music_mode_loop);
                            ToastUtils.show(activity.getString(R.string.music_repeat_all), Toast.LENGTH_SHORT);
                            break;
                        case 1:
                            mode = 2;
                            activity.modeButton.setImageResource(R.drawable.music_mode_repeat);
                            ToastUtils.show(activity.getString(R.string.music_repeat_current), Toast.LENGTH_SHORT);
                            break;
                        // Mode 3 wraps back to 0, which closes the cycle.
                        case 3:
                            activity.modeButton.setImageResource(R.drawable.music_mode_order);
                            ToastUtils.show(activity.getString(R.string.music_normal), Toast.LENGTH_SHORT);
                            mode = 0;
                            break;
                        // Mode 2 has no case of its own and lands here, as does any other unlisted
                        // value; all of them become 3.
                        default:
                            mode = 3;
                            activity.modeButton.setImageResource(R.drawable.music_mode_random);
                            ToastUtils.show(activity.getString(R.string.music_repeat_shuffle), Toast.LENGTH_SHORT);
                            break;
                    }
                    // The image and toast already show the mode being set, and the player receives
                    // that mode only afterwards.
                    activity.player.setRepeatMode(mode);
                    break;
                }
                break;
        }
    }
}
