package com.priviren.xcloud.thirdparty.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One answer: a status, a MIME type, headers and a text body. The server writes the status line
 * and headers; a(OutputStream, PrintWriter) writes the rest, which a subclass may replace to
 * stream its own body.
 */
public class n {
	private o status;
	private final String mimeType;
	private final String text;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private boolean closeConnection;

	/** The method of the request answered, set by the server before sending. */
	protected m b;

	public n(o status, String mimeType, String text) {
		this.status = status;
		this.mimeType = mimeType;
		this.text = text == null ? "" : text;
	}

	/** Tells clients not to keep the answer. */
	public final void a() {
		a("Cache-Control", "no-cache");
	}

	/** Closes the connection once this answer is sent. */
	public final void c() {
		closeConnection = true;
	}

	public final void a(o status) {
		this.status = status;
	}

	public final o b() {
		return status;
	}

	public final void a(String name, String value) {
		headers.put(name, value);
	}

	final boolean d() {
		return closeConnection;
	}

	/** Writes status line and headers, then has a(OutputStream, PrintWriter) finish. */
	final void a(OutputStream outputStream) throws IOException {
		PrintWriter writer = new PrintWriter(outputStream);
		writer.print("HTTP/1.1 " + status.a() + "\r\n");
		writer.print("Content-Type: " + mimeType + "\r\n");
		for (Map.Entry<String, String> header : headers.entrySet()) {
			writer.print(header.getKey() + ": " + header.getValue() + "\r\n");
		}
		if (closeConnection) {
			writer.print("Connection: close\r\n");
		}
		a(outputStream, writer);
		writer.flush();
		outputStream.flush();
	}

	/** Writes Content-Length, the blank line and (but for HEAD) the text. */
	protected void a(OutputStream outputStream, PrintWriter writer) {
		try {
			byte[] body = text.getBytes("UTF-8");
			writer.print("Content-Length: " + body.length + "\r\n\r\n");
			writer.flush();
			if (b != m.HEAD) {
				outputStream.write(body);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
