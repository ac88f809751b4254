/*
 * Stand-in for the vendor's web servers that the app calls over plain HTTP: app update info,
 * access statistics, the avatar portal, the router version check, the plugin list, the native
 * library update, the remote download portal, and the download SDK's licence verification.
 * Not the vendor's code: one small server (JDK com.sun.net.httpserver) on a loopback port.
 *
 * The app reaches it through the JVM's proxy settings (useAsProxy sets http.proxyHost and
 * http.proxyPort), so the URLs in the code stay as written and the request names its host.
 * - GET/HEAD serve root/<host>/<path> (404 when missing; "Range: bytes=N-" gives 206).
 * - POST stores the request under root/posted/<host>/<path>/<n> (request line, blank line, body)
 *   and answers with root/<host>/<path>?<query> or else root/<host>/<path> when that file is
 *   there (a form posted twice to one path with other queries gets other answers), else an
 *   empty 200.
 * - The licence verification hosts always answer 403 with no body: no licence passes.
 */
package com.priviren.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class VendorWebServer {

	/** Hosts of the download SDK's licence verification, which always refuses. */
	private static final String[] LICENCE_HOSTS = { "verify.example", "verify.dlplatform.example" };

	private final HttpServer server;
	private final File root;
	private final AtomicInteger postCount = new AtomicInteger();

	private VendorWebServer(File root, int port) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "vendor-web");
			t.setDaemon(true);
			return t;
		}));
	}

	/** Starts serving the folder on the port (0: any free one). */
	public static VendorWebServer start(File root, int port) throws IOException {
		root.mkdirs();
		VendorWebServer web = new VendorWebServer(root, port);
		web.server.start();
		return web;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public File getRoot() {
		return root;
	}

	/** Sends this JVM's plain-HTTP connections through this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestURI().getHost();
			if (host == null) {
				host = exchange.getRequestHeaders().getFirst("Host");
			}
			host = host == null ? "localhost" : host.replaceAll(":.*", "").toLowerCase();
			String path = exchange.getRequestURI().getPath();
			if (path == null || path.isEmpty() || path.contains("..")) {
				path = "/";
			}
			for (String licenceHost : LICENCE_HOSTS) {
				if (licenceHost.equals(host)) {
					send(exchange, 403, new byte[0]);
					return;
				}
			}
			File file = new File(new File(root, host), path);
			String method = exchange.getRequestMethod();
			if ("POST".equals(method) || "PUT".equals(method)) {
				store(exchange, host, path);
				File byQuery = new File(file.getPath() + "?" + exchange.getRequestURI().getRawQuery());
				send(exchange, 200, byQuery.isFile() ? read(byQuery) : file.isFile() ? read(file) : new byte[0]);
			} else if (!file.isFile()) {
				send(exchange, 404, new byte[0]);
			} else {
				serveFile(exchange, file);
			}
		} finally {
			exchange.close();
		}
	}

	private void store(HttpExchange exchange, String host, String path) throws IOException {
		File dir = new File(new File(new File(root, "posted"), host), path);
		dir.mkdirs();
		File out = new File(dir, String.format("%04d", postCount.incrementAndGet()));
		try (OutputStream os = new FileOutputStream(out); InputStream in = exchange.getRequestBody()) {
			os.write((exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\r\n\r\n").getBytes("UTF-8"));
			in.transferTo(os);
		}
	}

	private void serveFile(HttpExchange exchange, File file) throws IOException {
		long length = file.length();
		long start = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-")) {
			start = Long.parseLong(range.substring(6, range.length() - 1));
		}
		if (start > 0 && start < length) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
		} else {
			start = 0;
		}
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(start > 0 ? 206 : 200, head ? -1 : length - start);
		if (head) {
			return;
		}
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream os = exchange.getResponseBody()) {
			in.seek(start);
			byte[] buf = new byte[8192];
			int count;
			while ((count = in.read(buf)) > 0) {
				os.write(buf, 0, count);
			}
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		}
	}

	private static byte[] read(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/** Runs it alone: VendorWebServer [folder [port]]. */
	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : "target/vendor-web");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		VendorWebServer web = start(folder, port);
		System.out.println("vendor web stand-in on 127.0.0.1:" + web.getPort() + " serving " + folder.getAbsolutePath());
		Thread.currentThread().join();
	}
}
