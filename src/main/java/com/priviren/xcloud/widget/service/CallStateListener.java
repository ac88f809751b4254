/*
 * Pauses shared music playback when a phone call rings or is answered, and resumes it when the
 * line goes idle again, keeping the pause count and the earlier playing state on the owning
 * MediaPlaybackService.
 */
package com.priviren.xcloud.widget.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
	final MediaPlaybackService service;

	CallStateListener(MediaPlaybackService service) {
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		// playState counts pauses made for the current call. The first RINGING or OFFHOOK raises
		// it from 0 to 1, so a call that rings and is then answered does not overwrite wasPlaying
		// with the already-paused state.
		switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
        	// Resetting to 0 lets the next call pause again; playback resumes only if music was
        	// playing before the call and is not playing now.
        	service.playState = 0;
        	if(service.wasPlaying && !service.isPlaying) MediaPlaybackService.musicUtils.play();
        	break;
        case TelephonyManager.CALL_STATE_RINGING:
        	if(MediaPlaybackService.musicUtils != null && service.playState <= 0){
        		service.playState ++;
        		service.wasPlaying = MediaPlaybackService.musicUtils.isPlaying();
        		MediaPlaybackService.musicUtils.pause();
        	}
        	break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
	        if(MediaPlaybackService.musicUtils != null && service.playState <= 0){
	        	service.playState ++;
	        	service.wasPlaying = MediaPlaybackService.musicUtils.isPlaying();
	        	MediaPlaybackService.musicUtils.pause();
	        }
			break;
		default:
			break;
		}
	}
}
