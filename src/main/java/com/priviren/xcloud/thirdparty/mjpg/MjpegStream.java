package com.priviren.xcloud.thirdparty.mjpg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A motion JPEG stream (multipart/x-mixed-replace over HTTP): one JPEG picture a part.
 */
public final class MjpegStream extends DataInputStream {

	private static final int MAX_HEADER = 8192;
	private static final int MAX_FRAME = 4 * 1024 * 1024;

	private MjpegStream(InputStream in) {
		super(new BufferedInputStream(in, 64 * 1024));
	}

	/** Opens the stream at url; null when it cannot be had. */
	public static MjpegStream open(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			return new MjpegStream(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The next picture: the part's headers are skipped up to the JPEG start (FF D8); its
	 * Content-Length gives the size, else the picture runs to the JPEG end (FF D9).
	 */
	public Bitmap readFrame() throws IOException {
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		int previous = -1;
		while (true) {
			int b = read();
			if (b < 0) {
				throw new IOException("end of stream");
			}
			if (previous == 0xFF && b == 0xD8) {
				break;
			}
			if (previous >= 0) {
				header.write(previous);
			}
			if (header.size() > MAX_HEADER) {
				header.reset();
			}
			previous = b;
		}
		int length = contentLength(header.toString("ISO-8859-1"));
		ByteArrayOutputStream frame = new ByteArrayOutputStream(length > 0 ? length : 32 * 1024);
		frame.write(0xFF);
		frame.write(0xD8);
		if (length > 2 && length < MAX_FRAME) {
			byte[] rest = new byte[length - 2];
			readFully(rest);
			frame.write(rest);
		} else {
			previous = -1;
			while (frame.size() < MAX_FRAME) {
				int b = read();
				if (b < 0) {
					throw new IOException("end of stream");
				}
				frame.write(b);
				if (previous == 0xFF && b == 0xD9) {
					break;
				}
				previous = b;
			}
		}
		byte[] jpeg = frame.toByteArray();
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	private static int contentLength(String headers) {
		for (String line : headers.split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
				try {
					return Integer.parseInt(line.substring(colon + 1).trim());
				} catch (NumberFormatException e) {
					return -1;
				}
			}
		}
		return -1;
	}
}
