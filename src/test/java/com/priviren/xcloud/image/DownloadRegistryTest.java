/*
 * Tests DownloadRegistry's HTTP helpers against a VendorWebServer, which each test starts over a
 * fresh temporary folder and sets as the JVM's HTTP proxy so that requests for any host name reach
 * it. Content to serve is written under root/host/path, and request bodies the server received are
 * read from root/posted/host/path. stopServer clears the proxy properties so later tests in the
 * same JVM connect directly.
 */
package com.priviren.xcloud.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priviren.newwifi.host.AppThreadCrashes;
import com.priviren.standin.VendorWebServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DownloadRegistry against the vendor web stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadRegistryTest {
	@Rule
	public AppThreadCrashes crashes = new AppThreadCrashes();


	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private VendorWebServer web;
	private File root;

	@Before
	public void startServer() throws Exception {
		root = tmp.newFolder("web");
		web = VendorWebServer.start(root, 0);
		web.useAsProxy();
	}

	@After
	public void stopServer() {
		web.stop();
		// Without clearing these, later tests would still route through a stopped proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private File serve(String host, String path, byte[] content) throws Exception {
		File file = new File(new File(root, host), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return file;
	}

	private String posted(String host, String path) throws Exception {
		// The test expects exactly one recorded post at that path, so each test must send a single
		// request there.
		File[] posts = new File(new File(new File(root, "posted"), host), path).listFiles();
		assertEquals(1, posts.length);
		return new String(Files.readAllBytes(posts[0].toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void fetchGetsTheUpdateInfoWithItsQuery() throws Exception {
		serve("update.vendor.example", "/app/update-nw_a.html", "{\"data\":\"x\"}".getBytes("UTF-8"));
		// With a null second argument the body comes back exactly as served.
		assertEquals("{\"data\":\"x\"}",
				DownloadRegistry.fetchString("http://update.vendor.example/app/update-nw_a.html", null));
	}

	@Test
	public void sendFormPostsItsFieldsAndReadsTheAnswer() throws Exception {
		serve("www.vendor.example", "/app/accessStatistic.html",
				"{\"para\":\"http%3A%2F%2Fr.portal.example%2Fa%20b.png\"}".getBytes("UTF-8"));
		Map params = new HashMap();
		// The form encoding should turn "a b&c" into "a+b%26c": the space becomes '+' and the '&'
		// becomes %26. decodeValue then turns %3A, %2F and %20 back into ':', '/' and ' '.
		params.put("username", "a b&c");
		String answer = DownloadRegistry.sendForm("http://www.vendor.example/app/accessStatistic.html", params);
		assertEquals("http://r.portal.example/a b.png", DownloadRegistry.decodeValue(new JSONObject(answer).getString("para")));
		assertTrue(posted("www.vendor.example", "/app/accessStatistic.html").contains("username=a+b%26c"));
	}

	@Test
	public void uploadFileSendsTheFileAsMultipart() throws Exception {
		File avatar = tmp.newFile("me.png");
		Files.write(avatar.toPath(), "PNGDATA".getBytes("UTF-8"));
		// Nothing is served at upload.html, and the test expects an empty answer.
		assertEquals("", DownloadRegistry.uploadFile(avatar, "http://www.vendor.example/app/upload.html?para=me"));
		String request = posted("www.vendor.example", "/app/upload.html");
		// Through a proxy the request line carries the absolute URL, so the record starts with the
		// full address.
		assertTrue(request.startsWith("POST http://www.vendor.example/app/upload.html?para=me"));
		assertTrue(request.contains("filename=\"me.png\""));
		// The file bytes must follow the blank line that ends the part headers and be followed by
		// CRLF and the boundary.
		assertTrue(request.contains("\r\n\r\nPNGDATA\r\n--"));
	}

	@Test
	public void downloadFileWritesTheWholeFileAndResumesAPartOne() throws Exception {
		// (byte) i repeats 0 to 255, so content written at the wrong offset shows up as wrong
		// bytes.
		byte[] lib = new byte[20000];
		for (int i = 0; i < lib.length; i++) {
			lib[i] = (byte) i;
		}
		serve("updates.example", "/lib/libxcldtcpclt.so", lib);
		String url = "http://updates.example/lib/libxcldtcpclt.so";
		File target = new File(tmp.getRoot(), "dl/lib.tmp");
		assertTrue(DownloadRegistry.downloadFile(url, target.getPath(), true, false));
		assertArrayEquals(lib, Files.readAllBytes(target.toPath()));

		// A part on disk is continued from its length.
		Files.write(target.toPath(), java.util.Arrays.copyOf(lib, 5000));
		// The boolean flags are swapped for this call. With the 5000-byte part already on disk,
		// matching all 20000 bytes shows that only the remaining 15000 were appended.
		assertTrue(DownloadRegistry.downloadFile(url, target.getPath(), false, true));
		assertArrayEquals(lib, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void downloadRunsInTheBackgroundOncePerUrl() throws Exception {
		serve("update.vendor.example", "/app/newifi.apk", "APK".getBytes("UTF-8"));
		// Finish, cancel and error all release the latch so await returns in every case; only
		// onFinish stores the file.
		final CountDownLatch done = new CountDownLatch(1);
		final File[] result = new File[1];
		String url = "http://update.vendor.example/app/newifi.apk";
		DownloadRegistry.download(url, new File(tmp.getRoot(), "apk.temp").getPath(), new DownloadListener() {
			public void onStart(String u) { }
			public void onProgress(String u, long total, long size) { }
			public void onFinish(String u, File file) { result[0] = file; done.countDown(); }
			public void onCancel() { done.countDown(); }
			public void onError() { done.countDown(); }
		});
		assertTrue(done.await(60, TimeUnit.SECONDS));
		assertEquals("APK", new String(Files.readAllBytes(result[0].toPath()), "UTF-8"));
		// The tasks entry can still be present after onFinish, so the test polls every 20 ms for
		// up to a minute before asserting it is gone.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && DownloadRegistry.tasks.containsKey(url);) {
			Thread.sleep(20);
		}
		assertFalse(DownloadRegistry.tasks.containsKey(url));
	}

	@Test
	public void aServerErrorGivesNullOrFalse() throws Exception {
		// Nothing is served at these paths, so fetch gives null and downloadFile gives false.
		assertNull(DownloadRegistry.fetch("http://update.vendor.example/app/missing.html", null));
		assertFalse(DownloadRegistry.downloadFile("http://update.vendor.example/app/missing.apk",
				new File(tmp.getRoot(), "missing").getPath(), true, false));
	}
}
