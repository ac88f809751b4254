/*
 * Stand-in for the vendor's web servers that the app calls over HTTP and https: app update info,
 * access statistics, the avatar portal, the router version check, the plugin list, the native
 * library update, the remote download portal, and the download SDK's licence verification.
 * Not the vendor's code: one small server (JDK com.sun.net.httpserver) on a loopback port.
 *
 * The app reaches it through the JVM's proxy settings (useAsProxy sets http.proxyHost and
 * http.proxyPort), so the URLs in the code stay as written and the request names its host.
 * - GET/HEAD serve root/<host>/<path> (404 when missing; "Range: bytes=N-" gives 206).
 * - POST stores the request under root/posted/<host>/<path>/<n> (request line, blank line, body;
 *   n numbers on from the posts already there)
 *   and answers with root/<host>/<path>?<query> or else root/<host>/<path> when that file is
 *   there (a form posted twice to one path with other queries gets other answers), else an
 *   empty 200.
 * - The licence verification hosts always answer 403 with no body: no licence passes.
 * - The avatar portal (r.portal.example/avatar/*.php) and the router firmware check
 *   (updates.example/getversion/ios_getnewversion.php) do their work: see portal and firmware.
 * - https: the same answers from an HttpsServer with the key that the build makes with keytool
 *   (target/vendor-web.p12, or -Dweb.key), reached through a CONNECT tunnel on a port of its own
 *   (useAsProxy sets https.proxyHost and https.proxyPort, and the JVM's default SSL context that
 *   trusts that key; the key names the vendor hosts, so the host name check stays as it is).
 */
package com.priviren.standin;

import com.priviren.xcloud.correspondence.RouterStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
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
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class VendorWebServer {

	/** Hosts of the download SDK's licence verification, which always refuses. */
	private static final String[] LICENCE_HOSTS = { "verify.example", "verify.dlplatform.example" };

	/** The keystore that the build makes (pom.xml, keytool) and its password. */
	private static final String KEY = System.getProperty("web.key", "target/vendor-web.p12");
	private static final char[] KEY_PASSWORD = "vendor-web".toCharArray();

	private final HttpServer server;
	private final HttpsServer https;
	private final ServerSocket tunnels;
	private final SSLContext trusting;
	private final ExecutorService threads;
	private final File root;

	private VendorWebServer(File root, int port) throws IOException, GeneralSecurityException {
		this.root = root;
		threads = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "vendor-web");
			t.setDaemon(true);
			return t;
		});
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(threads);

		KeyStore key = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY)) {
			key.load(in, KEY_PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(key, KEY_PASSWORD);
		SSLContext serving = SSLContext.getInstance("TLS");
		serving.init(keys.getKeyManagers(), null, null);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(key);
		trusting = SSLContext.getInstance("TLS");
		trusting.init(null, trust.getTrustManagers(), null);
		https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(serving));
		https.createContext("/", this::handle);
		https.setExecutor(threads);
		tunnels = new ServerSocket(0, 50, loopback);
	}

	/** Starts serving the folder on the port (0: any free one). */
	public static VendorWebServer start(File root, int port) throws IOException {
		root.mkdirs();
		VendorWebServer web;
		try {
			web = new VendorWebServer(root, port);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		web.server.start();
		web.https.start();
		Thread accept = new Thread(() -> {
			while (!web.tunnels.isClosed()) {
				try {
					Socket client = web.tunnels.accept();
					web.threads.execute(() -> web.tunnel(client));
				} catch (IOException e) {
					// closed by stop
				}
			}
		}, "vendor-web-tunnels");
		accept.setDaemon(true);
		accept.start();
		return web;
	}

	/**
	 * Copies the default files (the folder from, with the paths the app requests) into root when
	 * root holds nothing but what was posted to it.
	 */
	public static void fillIfEmpty(File root, File from) throws IOException {
		String[] names = root.list();
		if (names != null && !Arrays.asList(names).stream().allMatch("posted"::equals)) {
			return;
		}
		Path source = from.toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path to = root.toPath().resolve(source.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(to);
				} else {
					Files.copy(file, to);
				}
			}
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public File getRoot() {
		return root;
	}

	/**
	 * Sends this JVM's HTTP connections through this server, and its https connections through
	 * the tunnel to the https server, whose key the JVM's default SSL context then trusts.
	 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
		SSLContext.setDefault(trusting);
		HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
	}

	public void stop() {
		server.stop(0);
		https.stop(0);
		close(tunnels);
	}

	/** Answers a proxy's CONNECT with a tunnel to the https server. */
	private void tunnel(Socket client) {
		try (Socket c = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
			StringBuilder head = new StringBuilder();
			InputStream in = c.getInputStream();
			while (head.indexOf("\r\n\r\n") < 0) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.append((char) b);
			}
			if (!head.toString().startsWith("CONNECT ")) {
				c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			threads.execute(() -> pipe(to, c));
			pipe(c, to);
		} catch (IOException e) {
			// the tunnel ends with either side
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// the other side has closed
		} finally {
			close(from);
			close(to);
		}
	}

	private static void close(java.io.Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// closed already
		}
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
			if ("r.portal.example".equals(host) && path.startsWith("/avatar/") && path.endsWith(".php")) {
				send(exchange, 200, portal(exchange).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if ("updates.example".equals(host) && "/getversion/ios_getnewversion.php".equals(path)) {
				send(exchange, 200, firmware(form(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
				return;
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

	/**
	 * The avatar portal. action=check: the user name and password against the router stand-in's
	 * accounts (para: the user name, which the upload names). action=upload (the picture posted as
	 * a multipart file, para=user in the query): keeps it as the user's one picture under
	 * root/r.portal.example/avatar/USER/ (para: where it is). action=get_avatar: where the user's
	 * picture is, url-encoded. Answers {status, desc, para} with ResultCode's statuses.
	 */
	private String portal(HttpExchange exchange) throws IOException {
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> fields = form(exchange.getRequestURI().getRawQuery());
		if (type.startsWith("application/x-www-form-urlencoded")) {
			fields.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
		}
		String action = String.valueOf(fields.get("action"));
		String user = "upload".equals(action) ? fields.get("para") : fields.get("username");
		if (user == null || user.isEmpty() || RouterStandIn.accounts().getProperty(user) == null) {
			return answer(-1, "no such user", "");
		}
		File pictures = new File(root, "r.portal.example/avatar/" + user);
		String[] kept = pictures.list();
		if ("check".equals(action)) {
			return RouterStandIn.passwordMatches(user, fields.get("password")) ? answer(1, "checked", user)
					: answer(-1, "wrong user name or password", "");
		} else if ("get_avatar".equals(action)) {
			return kept == null || kept.length == 0 ? answer(-3, "no picture", "")
					: answer(3, "found", URLEncoder.encode("http://r.portal.example/avatar/" + user + "/" + kept[0], "UTF-8"));
		} else if (!"upload".equals(action)) {
			return answer(-500, "unknown action", "");
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int boundary = type.indexOf("boundary=");
		int start = text.indexOf("\r\n\r\n");
		int end = boundary < 0 ? -1 : text.indexOf("\r\n--" + type.substring(boundary + 9), start);
		Matcher name = Pattern.compile("filename=\"([^\"/\\\\]+)\"").matcher(text);
		if (start < 0 || end < 0 || !name.find()
				|| ImageIO.read(new ByteArrayInputStream(body, start + 4, end - start - 4)) == null) {
			return answer(-4, "not a picture", "");
		}
		for (int i = 0; kept != null && i < kept.length; i++) {
			new File(pictures, kept[i]).delete();
		}
		pictures.mkdirs();
		Files.write(new File(pictures, name.group(1)).toPath(), Arrays.copyOfRange(body, start + 4, end));
		return answer(2, "uploaded", "http://r.portal.example/avatar/" + user + "/" + name.group(1));
	}

	private static String answer(int status, String desc, String para) {
		return "{\"status\":" + status + ",\"desc\":\"" + desc + "\",\"para\":\"" + para.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
	}

	/**
	 * The router firmware check: the newest firmware that the folder holds for the product type
	 * (root/updates.example/firmware/TYPE/VERSION.bin) against the version that the router runs.
	 * Status 0 offers it (version, url); -3: the router runs the newest one, or none is held.
	 */
	private String firmware(Map<String, String> fields) {
		String running = String.valueOf(fields.get("version"));
		String type = fields.get("type");
		String newest = null;
		String[] names = new File(root, "updates.example/firmware/" + type).list();
		for (int i = 0; names != null && i < names.length; i++) {
			String version = names[i].replaceAll("\\.bin$", "");
			if (names[i].matches("\\d+(\\.\\d+)*\\.bin") && (newest == null || compare(version, newest) > 0)) {
				newest = version;
			}
		}
		if (newest == null || compare(newest, running) <= 0) {
			return "{\"status\":-3,\"version\":\"" + running + "\",\"url\":\"\"}";
		}
		return "{\"status\":0,\"version\":\"" + newest + "\",\"url\":\"http://updates.example/firmware/" + type + "/"
				+ newest + ".bin\"}";
	}

	/** Compares dotted version numbers part by part (a missing part is 0). */
	private static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/** The fields of a url-encoded query or form. */
	private static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> fields = new HashMap<>();
		for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private void store(HttpExchange exchange, String host, String path) throws IOException {
		File dir = new File(new File(new File(root, "posted"), host), path);
		dir.mkdirs();
		File out;
		synchronized (this) {
			int last = 0;
			for (String name : dir.list()) {
				last = name.matches("\\d+") ? Math.max(last, Integer.parseInt(name)) : last;
			}
			out = new File(dir, String.format("%04d", last + 1));
			out.createNewFile();
		}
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
