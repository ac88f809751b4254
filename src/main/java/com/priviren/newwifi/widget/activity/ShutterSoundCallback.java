package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays a beep on the shutter event. The ToneGenerator is created on first use at volume 100, the
 * top of its 0 to 100 scale, on the music stream. It is then kept on the activity and reused for
 * later shots.
 */
final class ShutterSoundCallback implements Camera.ShutterCallback {
	
	final NewWifiCameraActivity activity;
	
	ShutterSoundCallback(NewWifiCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onShutter() {
		if (activity.toneGenerator == null) {
			activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
		}
		activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
	}
}
