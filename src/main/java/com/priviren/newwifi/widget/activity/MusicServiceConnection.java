/*
 * ServiceConnection for the music service. On connect it takes the player from MusicBinder's
 * static getter rather than from the binder it is given, then sets up the playlist. A disconnect
 * changes nothing, so player keeps its last value.
 */
package com.priviren.newwifi.widget.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priviren.xcloud.widget.service.MusicBinder;

final class MusicServiceConnection implements ServiceConnection {
    final MusicPlayerActivity activity;

    MusicServiceConnection(MusicPlayerActivity a) {
        activity = a;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.player = MusicBinder.getMusicUtils();
        activity.setupPlaylist();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
