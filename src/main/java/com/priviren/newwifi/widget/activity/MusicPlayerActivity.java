/*
 * Base for music screens: it starts and binds MediaPlaybackService, listens for playback
 * broadcasts and keeps the control bar (seek bar, time text, play, previous, next and mode
 * buttons, loading label) in step with the MusicUtils player. A subclass assigns controlBar, calls
 * bindViews and supplies setupPlaylist and onPositionChanged; refreshAll then resets the progress,
 * runs refreshTask once and redraws the controls. Delayed work goes through handler: refreshTask
 * through queueNextRefresh and the loading animation through scheduleLoading. Both are skipped
 * once destroyed is set, and both are removed in onDestroy.
 */
package com.priviren.newwifi.widget.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.broadcast.MusicUtils;
import com.priviren.xcloud.widget.service.MediaPlaybackService;

import java.util.ArrayList;

public abstract class MusicPlayerActivity extends BaseNewWiFiActivity implements SeekBar.OnSeekBarChangeListener {

    protected MusicUtils player;
    /**
     * -1 means no seek is pending; onProgressChanged sets it, and it returns to -1 after an
     * immediate refresh or when the finger lifts.
     */
    protected long seekPosition = -1;
    /**
     * Set in onDestroy before the handler is cleared, so queueNextRefresh and scheduleLoading post
     * nothing after that.
     */
    boolean destroyed;
    /**
     * Playlist size taken in updateProgress; refreshControls makes the control bar visible only
     * while it is above 0.
     */
    protected int trackCount;
    protected View controlBar;
    protected SeekBar seekBar;
    protected TextView timeText;
    protected ImageView playButton;
    protected ImageView prevButton;
    protected ImageView nextButton;
    protected ImageView modeButton;
    protected TextView loadingText;
    protected ArrayList playQueue;

    View.OnClickListener buttonClickListener = new MusicControlClickListener(this);
    Runnable refreshTask = new MusicProgressUpdater(this);
    Runnable showLoadingTask = new LoadingDotsAnimator(this);
    ServiceConnection serviceConnection = new MusicServiceConnection(this);
    BroadcastReceiver playbackReceiver = new MusicBroadcastReceiver(this);
    int refreshIntervalMs = 500;

    /**
     * 延迟执行下一次刷新，界面已销毁时不执行
     */
    final void queueNextRefresh(long delay) {
        // Removing before posting leaves at most one refresh pending, however often this is
        // called.
        if (!destroyed) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, delay);
        }
    }

    /**
     * 控制条<br>
     * <p/>
     * 根据播放状态，设定播放控制条的显示内容和可用状态
     */
    final void refreshControls() {
        if (player == null) {
            return;
        }
        // A stopped player hides the whole bar and disables seeking, and the method returns before
        // reading the repeat mode or prepared state.
        if (player.isStopped()) {
            hideLoading();
            seekBar.setEnabled(false);
            playButton.setImageResource(R.drawable.music_play);
            controlBar.setVisibility(View.GONE);
            return;
        }
        if (trackCount > 0) {
            controlBar.setVisibility(View.VISIBLE);
        }
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.music_pause);
        } else {
            playButton.setImageResource(R.drawable.music_play);
        }
        // Mode 0 shows loop all, 1 loop one and 3 random; 2 and any other value show play-next.
        switch (player.getRepeatMode()) {
            case 0:
                modeButton.setImageResource(R.drawable.music_mode_loop_all);
                break;
            case 1:
                modeButton.setImageResource(R.drawable.music_mode_loop_one);
                break;
            case 3:
                modeButton.setImageResource(R.drawable.music_mode_random);
                break;
            default:
                modeButton.setImageResource(R.drawable.music_mode_next);
                break;
        }
        // Seeking is allowed only once the track is prepared; until then the loading label stays
        // as scheduleLoading left it.
        if (player.isPrepared()) {
            seekBar.setEnabled(true);
            hideLoading();
        } else {
            seekBar.setEnabled(false);
        }
    }

    public abstract void onPositionChanged(int track);

    /**
     * 初始化播放控制条相关资源
     */
    protected final void bindViews() {
        // Without a control bar every view field stays null, so subclasses must assign controlBar
        // before calling this; the other view methods expect these fields to be set.
        if (controlBar == null) {
            return;
        }

        seekBar = (SeekBar) controlBar.findViewById(R.id.music_player_progress);
        seekBar.setEnabled(false);
        timeText = (TextView) controlBar.findViewById(R.id.music_player_time);

        playButton = (ImageView) controlBar.findViewById(R.id.music_player_play_button);
        prevButton = (ImageView) controlBar.findViewById(R.id.music_player_prev_button);
        nextButton = (ImageView) controlBar.findViewById(R.id.music_player_next_button);
        modeButton = (ImageView) controlBar.findViewById(R.id.music_player_mode_button);

        loadingText = (TextView) controlBar.findViewById(R.id.music_player_loading);

        seekBar.setOnSeekBarChangeListener(this);

        playButton.setOnClickListener(buttonClickListener);
        prevButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        modeButton.setOnClickListener(buttonClickListener);
    }

    /**
     * 刷新UI<br>
     * <p/>
     * 重置进度，立即执行一次刷新任务并更新控制条
     */
    protected final void refreshAll() {
        handler.removeCallbacks(refreshTask);
        updateProgress();
        refreshTask.run();
        refreshControls();
    }

    protected abstract void setupPlaylist();

    protected final void scheduleLoading() {
        // Requires a live screen, a player and a non-empty playlist; the label is shown now and
        // the dots task is restarted 400 ms later.
        if ((!destroyed) && (player != null) && (!player.getPlaylist().isEmpty())) {
            if (loadingText != null) {
                loadingText.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(showLoadingTask);
            handler.postDelayed(showLoadingTask, 400);
        }
    }

    /**
     * Resets both progress bars, shows the --:--/--:-- placeholder, stores the track count and
     * lets the subclass show the current track; any exception along the way closes the screen.
     */
    final void updateProgress() {
        if (player != null) {
            try {
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                scheduleLoading();
                int currentIndex = player.getCurrentIndex();
                trackCount = player.getPlaylist().size();
                timeText.setVisibility(View.VISIBLE);
                timeText.setText("--:--/--:--");

                onPositionChanged(currentIndex);
            } catch (Exception e) {
                // 出现异常时关闭界面
                finish();
            }

        }
    }

    final void hideLoading() {
        loadingText.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(showLoadingTask);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // The service is started before binding with flags 0, because such a binding does not
        // create the service, and a started service keeps playing after unbindService.
        Intent intent = new Intent(this, MediaPlaybackService.class);
        startService(intent);
        bindService(intent, serviceConnection, 0);
        // The receiver hears completion, error, async-open, metadata and play-state broadcasts; it
        // is unregistered in onDestroy.
        IntentFilter playbackFilter = new IntentFilter();
        playbackFilter.addAction("com.priviren.music.playbackcomplete");
        playbackFilter.addAction("com.priviren.music.playbackerr");
        playbackFilter.addAction("com.priviren.music.asyncopencomplete");
        playbackFilter.addAction("com.priviren.music.metachanged");
        playbackFilter.addAction("com.android.music.playstatechanged");
        registerReceiver(playbackReceiver, playbackFilter);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        unbindService(serviceConnection);
        unregisterReceiver(playbackReceiver);
        handler.removeCallbacks(showLoadingTask);
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    private long lastSeekTime;
    private boolean userSeeking;

    public void onProgressChanged(SeekBar seekBar, int progress, boolean touches) {
        // Only moves made by the user count, and only to points already buffered; e.g. progress 60
        // with a buffer percent of 45 is ignored.
        if (touches) {
            if (player != null && progress < player.getBufferPercent()) {
                long now = SystemClock.elapsedRealtime();
                // Limits seeking to one call per 250 ms while the thumb moves.
                if (now - lastSeekTime > 250) {
                    lastSeekTime = now;
                    // Progress is a percent of the duration: a duration of 200000 at progress 40
                    // gives 80000.
                    seekPosition = (long) ((float) player.getDuration() * ((float) progress / 100.0));
                    // A failed seek is ignored and the rest of the step still runs.
                    try {
                        player.seekTo(seekPosition);
                    } catch (Exception e) {
                    }
                    // A change made without dragging refreshes the display at once and clears the
                    // pending seek; during a drag, seekPosition stays set until
                    // onStopTrackingTouch.
                    if (!userSeeking) {
                        refreshTask.run();
                        seekPosition = -1;
                    }
                }
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Zeroing the throttle time lets the first move of a drag seek at once.
        lastSeekTime = 0;
        userSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        seekPosition = -1;
        userSeeking = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the loading label again when the screen returns, as long as the playlist is not
        // empty.
        scheduleLoading();
    }
}
