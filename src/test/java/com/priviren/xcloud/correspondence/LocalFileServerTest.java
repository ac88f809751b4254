/*
 * Tests LocalFileServer's HTTP serving of router files over a real connection. setUp writes a file
 * of seeded random bytes into the router disk's Music folder, signs in through
 * CloudConnectionHelper and calls b() on the server; tearDown calls c(). Each test turns a
 * $DEFAULT_MUSIC$ path into a URL with toLocalUrl, then checks the status, any headers, and the
 * exact bytes read back.
 */
package com.priviren.xcloud.correspondence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.status.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

/**
 * The media player reads router files from LocalFileServer on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalFileServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private byte[] data;

	@Before
	public void setUp() throws Exception {
		File disk = tmp.newFolder("router-disk");
		System.setProperty("router.disk", disk.getPath());
		new File(disk, "Music").mkdir();
		// 150 × 1024 = 153600 bytes, many times the 8192-byte read buffer, so several reads are
		// needed. Seed 2 makes the content the same on every run.
		data = new byte[150 * 1024];
		new Random(2).nextBytes(data);
		Files.write(new File(disk, "Music/song.mp3").toPath(), data);

		Context context = RuntimeEnvironment.getApplication();
		AppState.getInstance().setContext(context);
		// The registration result is not asserted; only the login that follows is.
		CloudConnectionHelper.registerAccount("cid@example.com", "pw");
		assertEquals(LoginResult.SUCCESS_AND_CONNECTED,
				CloudConnectionHelper.connectToDevice(context, null, "cid@example.com", "pw"));
		LocalFileServer.getInstance().b();
	}

	@After
	public void tearDown() {
		LocalFileServer.getInstance().c();
	}

	/**
	 * The method reads until read returns 0 or -1, collecting the whole body, and closes the
	 * stream before returning the bytes.
	 */
	private static byte[] read(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void servesARouterFile() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				LocalFileServer.toLocalUrl("$DEFAULT_MUSIC$/song.mp3")).openConnection();

		assertEquals(200, connection.getResponseCode());
		assertArrayEquals(data, read(connection));
	}

	@Test
	public void servesARangeOfIt() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				LocalFileServer.toLocalUrl("$DEFAULT_MUSIC$/song.mp3")).openConnection();
		// An open-ended range should give 206 and bytes 1000 to the end, which is 152600 bytes.
		connection.setRequestProperty("Range", "bytes=1000-");

		assertEquals(206, connection.getResponseCode());
		assertArrayEquals(java.util.Arrays.copyOfRange(data, 1000, data.length), read(connection));
	}

	@Test
	public void servesAFileWhoseNameHoldsAHash() throws Exception {
		// Left raw, '#' would start a URL fragment. The 200 and full body show that the whole name
		// reached the server.
		Files.write(new File(System.getProperty("router.disk"), "Music/a#b.mp3").toPath(), data);
		HttpURLConnection connection = (HttpURLConnection) new URL(
				LocalFileServer.toLocalUrl("$DEFAULT_MUSIC$/a#b.mp3")).openConnection();

		assertEquals(200, connection.getResponseCode());
		assertArrayEquals(data, read(connection));
	}

	@Test
	public void aRangeEndingPastTheFileStopsAtItsEnd() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				LocalFileServer.toLocalUrl("$DEFAULT_MUSIC$/song.mp3")).openConnection();
		// With data.length 153600, the end is capped at 153599, so the expected header is "bytes
		// 1000-153599/153600". The read timeout makes a server that waits for bytes past the end
		// fail the read rather than hang.
		connection.setRequestProperty("Range", "bytes=1000-999999999");
		connection.setReadTimeout(10000);

		assertEquals(206, connection.getResponseCode());
		assertEquals("bytes 1000-" + (data.length - 1) + "/" + data.length, connection.getHeaderField("Content-Range"));
		assertArrayEquals(java.util.Arrays.copyOfRange(data, 1000, data.length), read(connection));
	}
}
