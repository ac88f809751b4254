/*
 * Self-rescheduling Runnable that updates the music player's time label, seek bar, buffer bar and
 * loading indicator from the player's state, then queues itself again with queueNextRefresh. A
 * non-negative seekPosition is shown in place of the player's position. While paused, the time
 * label blinks at refreshIntervalMs; while playing, the next refresh falls on the next whole
 * second.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.xcloud.widget.broadcast.MusicUtils;

final class MusicProgressUpdater implements Runnable {
    final MusicPlayerActivity activity;

    MusicProgressUpdater(MusicPlayerActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        if (activity.player == null) {
            // With no player yet, the task only queues itself again after refreshIntervalMs.
            activity.queueNextRefresh(activity.refreshIntervalMs);
            return;
        }

        try {
            // 获取缓冲百分比
            int bufferPercent = activity.player.getBufferPercent();
            // The buffer percentage goes into the secondary progress, and it is compared with the
            // playback progress below.
            activity.seekBar.setSecondaryProgress(bufferPercent);

            // 计算位置
            long position;
            // A seekPosition below 0 means no seek is pending, so the player's own position is
            // used.
            if (activity.seekPosition < 0) {
                position = activity.player.getPosition();
            } else {
                position = activity.seekPosition;
            }

            // 计算下次刷新时间
            long nextRefresh = 1000 - position % 1000;

            // nextRefresh is aligned to the next whole second; for example, a position of 2350 ms
            // gives 1000 - 350 = 650 ms. A negative position or a duration of 0 goes to the
            // placeholder branch, which also keeps the division below from dividing by zero.
            if (position >= 0 && activity.player.getDuration() > 0) {
                // 更新时间显示
                activity.timeText.setText(
                        MusicUtils.formatTime(position) + "/" + MusicUtils.formatTime(activity.player.getDuration()));
                
                // 闪烁效果
                if (activity.player.isPlaying()) {
                    activity.timeText.setVisibility(View.VISIBLE);
                } else {
                    int visibility = activity.timeText.getVisibility();
                    activity.timeText.setVisibility(visibility == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                    // While paused, each run flips between visible and invisible and waits
                    // refreshIntervalMs instead of aligning to the second.
                    nextRefresh = activity.refreshIntervalMs;
                }

                // 更新进度条
                int progress = (int) (100 * position / activity.player.getDuration());
                // Progress is a percentage of the duration; for example, 45000 ms of 180000 ms
                // gives 100 * 45000 / 180000 = 25.
                activity.seekBar.setProgress(progress);

                // 缓冲状态显示
                if (progress < bufferPercent + 1 || bufferPercent == 100) {
                    // The loader is hidden while playback is inside the buffered part or the
                    // buffer is full. For example, progress 25 with buffer 30 hides it, while
                    // progress 40 with buffer 30 shows the label and runs showLoadingTask again.
                    activity.hideLoading();
                } else {
                    activity.handler.removeCallbacks(activity.showLoadingTask);
                    activity.loadingText.setVisibility(View.VISIBLE);
                    activity.showLoadingTask.run();
                }
            } else {
                // 位置无效，显示默认时间
                activity.timeText.setVisibility(View.VISIBLE);
                // This placeholder is also made visible, so a paused blink cannot leave it hidden.
                activity.timeText.setText("--:--/--:--");
                activity.seekBar.setProgress(0);
            }

            // 调度下次刷新
            activity.queueNextRefresh(nextRefresh);
        } catch (Exception e) {
            // Any exception from the player still queues the next refresh, so the loop keeps
            // going.
            activity.queueNextRefresh(activity.refreshIntervalMs);
        }
    }
}
