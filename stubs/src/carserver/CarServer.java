/*
 * Replacement of the app's backend, written for this project from the app's callers (model/*Model,
 * crash/SubmitCrushModel and the entity classes they parse into). It is not the original server.
 * It answers /index.php?m=index&a=ACTION with the JSON the app reads, keeps users, cars, posts and
 * queries in memory, stores uploaded pictures under a data folder and serves them back.
 */
package carserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The server: a front socket on 127.0.0.1:port hands each connection to a JDK HttpServer on a
 * free port. The front only percent-encodes the request line, because the app sends query values
 * as raw UTF-8, which HttpServer refuses with 400.
 */
public class CarServer {
	private final ServerSocket front;
	private final HttpServer inner;
	private final Backend backend;

	private CarServer(int port, File dataDir) throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		String data = System.getProperty("carserver.data", "stubs/data");
		backend = new Backend(new File(data), new File(dataDir, "pic"), "http://127.0.0.1:" + port);
		front = new ServerSocket();
		front.setReuseAddress(true);
		front.bind(new InetSocketAddress(local, port));
		inner = HttpServer.create(new InetSocketAddress(local, 0), 0);
		inner.createContext("/", this::serve);
		inner.start();
		daemon(this::accept);
	}

	/**
	 * Starts the server on 127.0.0.1:port. dataDir receives the uploaded pictures.
	 */
	public static CarServer start(int port, File dataDir) {
		try {
			return new CarServer(port, dataDir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
		}
		inner.stop(0);
	}

	/**
	 * The SMS code last made for this phone by sendmsg, or null.
	 */
	public synchronized String smsCode(String phone) {
		return backend.codes.get(phone);
	}

	/**
	 * A copy of one store: "users", "cars", "urgents", "collects", "histories", "feedback", "bugs",
	 * "leads" (valuations) or "devices". Users hold a SHA-256 hash of the password.
	 */
	public synchronized List<JsonObject> held(String store) {
		return new ArrayList<>(backend.store(store));
	}

	/**
	 * Args: port (default 18080), data folder (default ./server-data).
	 */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File dir = new File(args.length > 1 ? args[1] : "server-data");
		start(port, dir);
		System.out.println("carserver: http://127.0.0.1:" + port + "/index.php?m=index, pictures in " + dir.getAbsolutePath());
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket s = front.accept();
				daemon(() -> relay(s));
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Passes one connection to the HttpServer with a legal request line and "Connection: close",
	 * so every request of the app gets a connection of its own.
	 */
	private void relay(Socket client) {
		try (client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), inner.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0 && b != '\n';) {
				line.write(b);
			}
			OutputStream out = back.getOutputStream();
			out.write(requestLine(line.toString(StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
			out.write("\r\nConnection: close\r\n".getBytes(StandardCharsets.ISO_8859_1));
			daemon(() -> {
				try {
					in.transferTo(out);
				} catch (IOException e) {
				}
			});
			back.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException e) {
		}
	}

	/**
	 * Percent-encodes the bytes of the request target that a URI may not hold raw.
	 */
	static String requestLine(String line) {
		line = line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
		int methodEnd = line.indexOf(' '), targetEnd = line.lastIndexOf(" HTTP/");
		if (methodEnd < 0 || targetEnd <= methodEnd) {
			return line;
		}
		StringBuilder sb = new StringBuilder(line.substring(0, methodEnd + 1));
		for (int i = methodEnd + 1; i < targetEnd; i++) {
			char c = line.charAt(i);
			boolean escape = c == '%' && i + 2 < targetEnd && Character.digit(line.charAt(i + 1), 16) >= 0
					&& Character.digit(line.charAt(i + 2), 16) >= 0;
			if (c > 0x7e || c <= 0x20 || "\"<>\\^`{|}#".indexOf(c) >= 0 || c == '%' && !escape) {
				sb.append(String.format("%%%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append(line.substring(targetEnd)).toString();
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=UTF-8";
		byte[] body;
		if (path.startsWith("/pic/")) {
			File f = new File(backend.picDir, new File(path).getName());
			if (!f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			body = Files.readAllBytes(f.toPath());
			type = path.endsWith(".png") ? "image/png" : "image/jpeg";
		} else if (path.startsWith("/download/")) {
			body = ("carserver stand-in package " + new File(path).getName()).getBytes(StandardCharsets.UTF_8);
			type = "application/vnd.android.package-archive";
		} else {
			Map<String, String> params = new LinkedHashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			JsonObject reply;
			synchronized (this) {
				reply = backend.answer(params);
			}
			body = reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/**
	 * Adds the pairs of a query or form body; the first value of a key wins and "null" counts as
	 * empty.
	 */
	static void form(String s, Map<String, String> params) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int e = pair.indexOf('=');
			String v = e < 0 ? "" : decode(pair.substring(e + 1));
			params.putIfAbsent(decode(e < 0 ? pair : pair.substring(0, e)), v.equals("null") ? "" : v);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
