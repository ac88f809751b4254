package com.priviren.xcloud.thirdparty.mjpg;

/**
 * Hears that the MJPEG stream broke off (the view stops; the listener may reconnect).
 */
public interface c {
	void a();
}
