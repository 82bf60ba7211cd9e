/*
 * Stand-in for the cloud account backend, which is not on this machine. A plain HTTP server (the
 * JDK's com.sun.net.httpserver) that answers the paths lorviDex.backend.BackendClient and
 * lorviDex.login.LoginPanel call, in the form lorviDex.backend.ApiClient parses: a JSON body whose
 * "data" group holds the reply, or whose "error" field holds a refusal. Accounts are given on the
 * command line; a login opens a session whose id the client sends back in the SID header, and a
 * request with an unknown or empty SID is refused with 401. Uploaded settings, presets, themes,
 * backups, crash reports and telemetry are kept as files in the given folder and listed and served
 * back to the account that stashed them.
 *
 * Start: java -cp CLASSES backend.BackendServer PORT FOLDER USER:PASSWORD[:EMAIL]...
 * and point the program at it with -DbackendUrl=http://localhost:PORT
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
	/** How long a session lasts after the login. */
	static final long SESSION_MILLIS = 30L * 24 * 3600 * 1000;
	static final String[] KINDS = { "settings", "presets", "themes", "backups" };

	final HttpServer server;
	final File folder;
	/** user name to { password, email } */
	final Map<String, String[]> accounts = new ConcurrentHashMap<>();
	/** session id to { user name, end time } */
	final Map<String, Object[]> sessions = new ConcurrentHashMap<>();
	final List<Item> items = new ArrayList<>();
	final AtomicLong nextId = new AtomicLong(1);

	/** A stashed file: the account that stashed it, its kind and where it lies. */
	static final class Item {
		long id;
		String kind;
		String owner;
		long created;
		File file;
	}

	public BackendServer(int port, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("Usage: BackendServer PORT FOLDER USER:PASSWORD[:EMAIL]...");
			System.exit(1);
		}
		BackendServer s = new BackendServer(Integer.parseInt(args[0]), new File(args[1]));
		for (int i = 2; i < args.length; i++) {
			String[] a = args[i].split(":", 3);
			s.addAccount(a[0], a[1], a.length > 2 ? a[2] : a[0] + "@localhost");
		}
		s.start();
		System.out.println("Backend stand-in on http://localhost:" + s.getPort());
	}

	public void addAccount(String user, String password, String email) {
		accounts.put(user, new String[] { password, email });
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		byte[] body = x.getRequestBody().readAllBytes();
		try {
			if (path.equals("/login")) {
				login(x, new String(body, StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("/crash")) {
				keep("crash", ".json", body);
				reply(x, 200, "{\"data\": {}}");
				return;
			}
			if (path.equals("/telemetry") || path.equals("/telemetry/session")) {
				keep(path.substring(1).replace('/', '-'), ".bin", filePart(x, body));
				reply(x, 200, "{\"data\": {}}");
				return;
			}
			String[] p = path.substring(1).split("/");
			if (!path.equals("/verifySession") && !(p.length >= 2 && isKind(p[0]))) {
				reply(x, 404, error("Not found: " + path));
				return;
			}
			String user = sessionUser(x);
			if (user == null) {
				reply(x, 401, error("Unknown session"));
				return;
			}
			if (path.equals("/verifySession")) {
				String sid = x.getRequestHeaders().getFirst("SID");
				reply(x, 200, loginReply(sid, user));
				return;
			}
			if (p.length == 2 && p[1].equals("stash")) {
				Item item = stash(p[0], user, filePart(x, body));
				String host = x.getLocalAddress().getHostString() + ":" + getPort();
				reply(x, 200, "{\"data\": {\"targetUrl\": " + quote("http://" + host + "/share/" + p[0] + "/" + item.id) + "}}");
				return;
			}
			if (p.length == 2 && p[1].equals("own")) {
				reply(x, 200, list(p[0], user));
				return;
			}
			if (p.length == 3 && p[1].equals("download")) {
				Item item = find(p[0], user, p[2]);
				if (item != null) {
					byte[] data = Files.readAllBytes(item.file.toPath());
					x.sendResponseHeaders(200, data.length);
					try (OutputStream os = x.getResponseBody()) {
						os.write(data);
					}
					log(x, 200);
					return;
				}
			}
			reply(x, 404, error("Not found: " + path));
		} catch (RuntimeException e) {
			reply(x, 400, error(String.valueOf(e.getMessage())));
		}
	}

	void login(HttpExchange x, String body) throws IOException {
		String user = field(body, "user");
		String password = field(body, "password");
		String[] account = user == null ? null : accounts.get(user);
		if (account == null || !account[0].equals(password)) {
			reply(x, 401, error("Wrong user or password"));
			return;
		}
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, new Object[] { user, System.currentTimeMillis() + SESSION_MILLIS });
		reply(x, 200, loginReply(sid, user));
	}

	String loginReply(String sid, String user) {
		long end = (Long) sessions.get(sid)[1];
		return "{\"data\": {\"sid\": " + quote(sid) + ", \"end\": " + end + ", \"email\": " + quote(accounts.get(user)[1])
				+ ", \"name\": " + quote(user) + ", \"emailConfirmed\": true}}";
	}

	/** The account of the request's SID header, or null when there is no such running session. */
	String sessionUser(HttpExchange x) {
		String sid = x.getRequestHeaders().getFirst("SID");
		Object[] s = sid == null ? null : sessions.get(sid);
		if (s == null || (Long) s[1] < System.currentTimeMillis()) {
			return null;
		}
		return (String) s[0];
	}

	static boolean isKind(String s) {
		for (String k : KINDS) {
			if (k.equals(s)) return true;
		}
		return false;
	}

	Item stash(String kind, String user, byte[] data) throws IOException {
		Item item = new Item();
		item.id = nextId.getAndIncrement();
		item.kind = kind;
		item.owner = user;
		item.created = System.currentTimeMillis();
		item.file = keep(kind, "-" + item.id + ".bin", data);
		synchronized (items) {
			items.add(item);
		}
		return item;
	}

	Item find(String kind, String user, String id) {
		synchronized (items) {
			for (Item i : items) {
				if (i.kind.equals(kind) && i.owner.equals(user) && String.valueOf(i.id).equals(id)) return i;
			}
		}
		return null;
	}

	/** The reply of an "own" list: settings as SharedItemDto, presets and themes as PresetDto, backups as BackupDto. */
	String list(String kind, String user) {
		StringBuilder b = new StringBuilder();
		synchronized (items) {
			for (Item i : items) {
				if (!i.kind.equals(kind) || !i.owner.equals(user)) continue;
				if (b.length() > 0) b.append(", ");
				String name = quote(kind + " " + i.id);
				if (kind.equals("backups")) {
					b.append("{\"id\": " + i.id + ", \"name\": " + name + ", \"created\": " + i.created + "}");
				} else {
					b.append("{\"id\": " + i.id + ", \"name\": " + name + ", \"owner\": {\"name\": " + quote(user) + "}, \"updated\": " + i.created + "}");
				}
			}
		}
		String field = kind.equals("settings") ? "settings" : "items";
		return "{\"data\": {\"" + field + "\": [" + b + "]}}";
	}

	File keep(String prefix, String suffix, byte[] data) throws IOException {
		File dir = new File(folder, prefix.split("-")[0]);
		dir.mkdirs();
		File f = new File(dir, prefix + "-" + System.nanoTime() + suffix);
		Files.write(f.toPath(), data);
		return f;
	}

	/** The bytes of the first part of a multipart/form-data body, as HttpClient.upload sends it. */
	static byte[] filePart(HttpExchange x, byte[] body) {
		String type = x.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			throw new IllegalArgumentException("Expected a multipart upload");
		}
		byte[] end = ("\r\n--" + type.substring(b + 9) + "--").getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
		int stop = indexOf(body, end, start);
		if (start < 4 || stop < 0) {
			throw new IllegalArgumentException("Broken multipart upload");
		}
		byte[] out = new byte[stop - start];
		System.arraycopy(body, start, out, 0, out.length);
		return out;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	/** A string field of a flat JSON request body. */
	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String error(String message) {
		return "{\"error\": " + quote(message) + "}";
	}

	void reply(HttpExchange x, int code, String json) throws IOException {
		byte[] data = json.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(code, data.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(data);
		}
		log(x, code);
	}

	static void log(HttpExchange x, int code) {
		System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + code);
	}
}
