package com.priviren.xcloud.widget.broadcast;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.priviren.xcloud.data.FileItem;

/**
 * Prepares the controller's MediaPlayer off the calling thread, either by loading a new data
 * source or by taking over state from the already prepared nextPlayer.
 */
final class PreparePlayerThread  extends Thread {
	
	/** The player. */
	final PlaybackController player;
	private final FileItem dataSource;
	private final boolean autoPlay;
	/** The player that play() set up for this track; a later play() gives its loader another. */
	private final MediaPlayer mp;
	
	PreparePlayerThread(PlaybackController player, FileItem dataSource, boolean autoPlay){
		this.player = player;
		this.dataSource = dataSource;
		this.autoPlay = autoPlay;
		this.mp = player.mediaPlayer;
	}
	
	/**
	 * Any exception while setting up the source marks the controller inactive and reports it as
	 * MEDIA_ERROR_SERVER_DIED. The method then returns before the other listeners are attached.
	 */
	@Override
	public final void run() {
		// A loader that a later play() has interrupted leaves everything to the newer one.
		if (isInterrupted()) {
			return;
		}
		try {
			if(!player.reusedPlayer) {
				// Only a fresh player gets a data source here. A reused player keeps the one it
				// already has.
				mp.setDataSource(dataSource.getPath());
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}else {
				player.bufferPercentValue = player.nextPlayer.bufferPercent;
				player.active = player.nextPlayer.ready;
				player.asyncPreparing = player.nextPlayer.preparing;
				player.prepared = player.nextPlayer.started;
				if( player.prepared ) {
					if (player.nextPlayer.isPlaying()) {
						player.nextPlayer.pause();
					}
					player.nextPlayer.seekTo(0);
					player.nextPlayer.setVolume(1.0f, 1.0f);
					
					if (autoPlay) {
						player.startPlayback();
					}
					player.owner.broadcastAction("com.priviren.music.asyncopencomplete");
				}
			}
			
			// Registered before prepareAsync below so the prepared callback cannot arrive before a
			// listener is set.
			mp.setOnPreparedListener(player.preparedListener);
			
			// Without autoPlay, a fresh player gets its source but is not prepared here.
			if(autoPlay && !player.reusedPlayer){
				player.asyncPreparing = true;
				mp.prepareAsync();
			}
			
		} catch (Exception e) {
			// The player of a loader replaced meanwhile may be released already; that is no
			// error of the track now playing.
			if (isInterrupted()) {
				return;
			}
			player.active = false;
			player.errorListener.onError(player.mediaPlayer,
					MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
			return;
		}
		
        // A reused player's active flag was already copied from nextPlayer above, so only a fresh
        // player is marked active here.
        if(!player.reusedPlayer) {
        	player.active = true;
		}
        mp.setOnErrorListener(player.errorListener);
        mp.setOnCompletionListener(player.completionListener);
        mp.setOnBufferingUpdateListener(player.bufferingListener);
        mp.setOnInfoListener(player.infoListener);
        
        // This runs after the error listener is attached, so this error report reaches the same
        // listener as real player errors.
        if(player.reusedPlayer && player.nextPlayer.failed ){
        	player.errorListener.onError(player.mediaPlayer,
					MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        }
	}
	
}
