/*
 * Binder handed to clients of MediaPlaybackService; it keeps the service reference and exposes the
 * MusicUtils held statically by that service.
 */
package com.priviren.xcloud.widget.service;

import android.os.Binder;

import com.priviren.xcloud.widget.broadcast.MusicUtils;

public final class MusicBinder extends Binder {
	final MediaPlaybackService service;

	public MusicBinder(MediaPlaybackService service) {
		this.service = service;
	}

	public static MusicUtils getMusicUtils() {
		return MediaPlaybackService.musicUtils;
	}
}
