/*
 * Plays a folder's song list handed over in the intent or, when opened from the playback
 * notification, picks up whatever playlist the service already holds. onCreate sets the layout,
 * lets the parent classes start and bind the playback service, and marks remote mode.
 * setupPlaylist reads the extras, sets the title and control bar, then reuses, replaces or adopts
 * the service's playlist. parentFilePath ties these steps together: it is compared with the
 * player's current path to decide whether the service is already playing this folder, and
 * onPositionChanged uses the same test.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.FileItem;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.MediaPlaybackService;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.util.ArrayList;

public class MusicPlayActivity extends MusicPlayerActivity {

    /**
     * Folder the list came from; compared with player.getCurrentPath() so that reopening the
     * screen for the same folder keeps the running playlist.
     */
    private String parentFilePath = "";
    private ArrayList musicList;
    private int playPosition = 0;
    /**
     * Set only when the "data" bundle carries notification=true; in that case the list extras are
     * never read.
     */
    private boolean fromNotification = false;

    public static String EXTRA_PARENT_FILE_PATH = "parentFilePath";
    public static String EXTRA_MUSIC_LIST = "musicList";
    public static String EXTRA_PLAY_POSITION = "playPosition";
    public static String EXTRA_MUSIC_TYPE = "musicType";
    public static String LOCAL_TYPE = "local";
    public static String REMOTE_TYPE = "remote";
    TextView title;
    private boolean remoteMode = false;

    /**
     * trackIndex must lie inside playQueue; the entry is cast to FileItem and its title is set on
     * the UI thread.
     */
    private void showTrack(int trackIndex) {
        FileItem currentTrack = (FileItem) playQueue.get(trackIndex);
        runOnUiThread(new SongTitleSetter(this, currentTrack));
    }

    @Override
    protected final void setupPlaylist() {
        Intent intent = getIntent();
        Bundle arg = null;
        if (intent != null) {
            arg = intent.getBundleExtra("data");
            if (arg != null) {
                boolean flag = arg.getBoolean("notification", false);
                if (flag) {
                    fromNotification = true;
                }
            }
        }

        if (!fromNotification) {
            parentFilePath = getIntent().getStringExtra(EXTRA_PARENT_FILE_PATH);
            musicList = (ArrayList) getIntent().getSerializableExtra(EXTRA_MUSIC_LIST);
            playPosition = getIntent().getIntExtra(EXTRA_PLAY_POSITION, 0);

            // With no folder or no songs there is nothing to play, so the screen shows a toast and
            // closes; the return keeps the null or empty list away from the player code below.
            if (TextUtils.isEmpty(parentFilePath) || musicList == null || musicList.isEmpty()) {
                ToastUtils.showResource(R.string.music_no_song, 0);
                finish();
                return;
            }
            // An index past the end falls back to the last song, e.g. position 7 in a 5-song list
            // becomes 4.
            if (playPosition >= musicList.size()) {
                playPosition = musicList.size() - 1;
            }
        }

        if (!remoteMode) {
            titleText.setText(getString(R.string.music_local_title));
        } else {
            titleText.setText(getString(R.string.music_router_title));
        }
        title = (TextView) findViewById(R.id.localSongTitle);
        controlBar = findViewById(R.id.music_player_control);
        bindViews();

        if (fromNotification) {
            if (player != null) {
                playQueue = player.getPlaylist();

                // An empty service playlist leaves nothing to resume, so the service is stopped
                // and the screen closed.
                if (playQueue == null || playQueue.isEmpty()) {
                    stopService(new Intent(this, MediaPlaybackService.class));
                    finish();
                } else {
                    showTrack(player.getCurrentIndex());
                    refreshAll();
                    // Taking the path from the player keeps the check in onPositionChanged true
                    // for the resumed playlist.
                    parentFilePath = player.getCurrentPath();
                }
            }
        } else {
            if (player != null) {
                // Same folder: keep the service playlist, reload it only when the song count
                // differs, and jump only when the index differs, so reopening the playing song
                // does not restart it.
                if (parentFilePath.equals(player.getCurrentPath())) {
                    playQueue = player.getPlaylist();
                    if (musicList.size() != playQueue.size()) {
                        player.setPlaylist(musicList);
                        playQueue = player.getPlaylist();
                    }
                    if (player.getCurrentIndex() != playPosition) {
                        player.playIndex(playPosition);
                    }
                } else {
                    // New folder: point the notification at this screen, load the list, start at
                    // the chosen song and record the folder as the player's current path.
                    player.setNotificationActivity(MusicPlayActivity.class);
                    player.setPlaylist(musicList);
                    playQueue = player.getPlaylist();
                    player.playIndex(playPosition);
                    player.setCurrentPath(parentFilePath);
                }
                showTrack(playPosition);
            }
            refreshAll();
        }

    }

    @Override
    public final void onPositionChanged(int trackIndex) {
        // Track changes from another folder's playlist leave this screen's title untouched.
        if (parentFilePath.equals(player.getCurrentPath())) {
            showTrack(trackIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate so it already exists while the parent
        // classes' onCreate runs.
        setContentView(R.layout.music_play_activity);
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(EXTRA_MUSIC_TYPE);
        // Only the remote type switches on remoteMode and starts NetTransmissionService; any other
        // or missing type counts as local.
        if (REMOTE_TYPE.equals(type)) {
            remoteMode = true;
            Intent networkService = new Intent(this, NetTransmissionService.class);
            networkService.setAction("10");
            startService(networkService);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
