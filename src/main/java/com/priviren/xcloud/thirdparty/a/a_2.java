/*
 * Runs a small HTTP/1.1 server bound to the loopback address. b opens the socket and starts a
 * daemon accept thread, each accepted client is served on its own thread, and c closes the socket,
 * which ends the accept loop. serve reads a request line and headers, skips any body, and passes
 * an l to the subclass's a. It then writes back the n that a returns, and loops on the same
 * connection to keep it alive. d reports whether both the socket and the accept thread are still
 * up.
 */
package com.priviren.xcloud.thirdparty.a;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small HTTP/1.1 server on a loopback port: each connection gets a thread, which reads
 * requests and has a(l) answer them until the client or the answer closes the connection.
 */
public abstract class a_2 {
	private final int port;
	private ServerSocket serverSocket;
	private Thread acceptThread;

	public a_2(int port) {
		this.port = port;
	}

	/** The answer to one request. */
	public abstract n a(l session);

	/** Starts listening. */
	public void b() throws IOException {
		final ServerSocket socket = new ServerSocket();
		// Set before bind so that a restart on the same port is not refused while the old socket
		// lingers in TIME_WAIT.
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		serverSocket = socket;
		acceptThread = new Thread("a_2-" + port) {
			@Override
			public void run() {
				// Once c closes the socket, accept throws; the loop then sees isClosed and ends.
				while (!socket.isClosed()) {
					try {
						final Socket client = socket.accept();
						new Thread("a_2-client") {
							@Override
							public void run() {
								serve(client);
							}
						}.start();
					} catch (IOException e) {
						// closed by c()
					}
				}
			}
		};
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	/** Stops listening. */
	public void c() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Clears both fields so that d reports false at once, even before the accept thread
		// notices the close.
		serverSocket = null;
		acceptThread = null;
	}

	/** Whether it is listening. */
	public final boolean d() {
		return serverSocket != null && !serverSocket.isClosed() && acceptThread != null && acceptThread.isAlive();
	}

	private void serve(Socket client) {
		try {
			InputStream in = new BufferedInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			while (true) {
				String requestLine = readLine(in);
				// A missing or empty request line ends the connection, for example when the client
				// closes between requests.
				if (requestLine == null || requestLine.length() == 0) {
					break;
				}
				String[] parts = requestLine.split(" ");
				// Case-insensitive keys, so "content-length" and "Content-Length" find the same
				// header.
				Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
				String line;
				while ((line = readLine(in)) != null && line.length() > 0) {
					int colon = line.indexOf(':');
					if (colon > 0) {
						headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
					}
				}
				// The body is skipped before answering so that the next request on this connection
				// starts at its request line. Bodies are never passed to a.
				boolean bodyRead = skipBody(in, headers);
				m method = parts.length > 0 ? m.a(parts[0]) : null;
				n response;
				if (parts.length < 2 || method == null) {
					// An unknown method, or a request line without a target, gets a 400 and closes
					// the connection.
					response = new n(o.BAD_REQUEST, "text/plain", "BAD REQUEST");
					response.c();
				} else {
					String target = parts[1];
					int query = target.indexOf('?');
					// The query is cut off before decoding; for example, "/a%20b.mp4?t=1" becomes
					// the path "/a b.mp4".
					String path = URLDecoder.decode(query >= 0 ? target.substring(0, query) : target, "UTF-8");
					response = a(new l(method, path, headers));
					if (response == null) {
						response = new n(o.INTERNAL_ERROR, "text/plain", "");
					}
				}
				// Set on every answer so that n leaves out the body for HEAD. For a bad request it
				// can be null.
				response.b = method;
				response.a(out);
				// The connection ends when the body's end was unknown, the answer asked to close,
				// or the client sent Connection: close.
				if (!bodyRead || response.d() || "close".equalsIgnoreCase(headers.get("Connection"))) {
					break;
				}
			}
		} catch (IOException e) {
			// client gone
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Reads past the request body; false if its end cannot be found. */
	private static boolean skipBody(InputStream in, Map<String, String> headers) throws IOException {
		// A chunked body's end cannot be found without parsing it, so the connection is not
		// reused.
		if (headers.containsKey("Transfer-Encoding")) {
			return false;
		}
		String value = headers.get("Content-Length");
		long left;
		try {
			left = value == null ? 0 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return false;
		}
		if (left < 0) {
			return false;
		}
		while (left > 0) {
			// skip may return 0 without being at the end, so a single read separates end of stream
			// from a stall. For example, Content-Length 10 loops until 10 bytes are gone.
			long skipped = in.skip(left);
			if (skipped <= 0) {
				if (in.read() == -1) {
					return false;
				}
				skipped = 1;
			}
			left -= skipped;
		}
		return true;
	}

	/** One CRLF-ended line, without the CRLF; null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		// A last line without a newline is still returned. Only an empty read at the end of the
		// stream gives null, and CR bytes are dropped anywhere in the line.
		if (c == -1 && line.size() == 0) {
			return null;
		}
		return line.toString("ISO-8859-1");
	}
}
