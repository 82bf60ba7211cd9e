/*
 * Stand-in for the update server and its download server, which are not on this machine. A plain
 * HTTP server (the JDK's com.sun.net.httpserver) that offers one release, made of the files of the
 * given folder, for any product name it is asked about, on the paths that
 * org.dranevik.mixingstation.gdx.desktop.update.UpdateChecker and BackendClient call:
 * /app/NAME/releaseInfos lists the release (version, version code, track), /app/NAME/cdn names
 * this server as the download server, /app/NAME/download/V (V the version or the track) sends the
 * folder's files as one zip, made when asked, and /app/NAME/download/V/attachment/FILE sends the
 * folder's file FILE. Replies are JSON with a "data" group; other paths get a plain 404.
 *
 * Start: java -cp CLASSES update.UpdateServer PORT FOLDER TRACK VERSION VERSIONCODE
 * and point the program at it with -DbackendUrl=http://localhost:PORT
 */
package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdateServer {
	final HttpServer server;
	final File folder;
	final String track;
	final String version;
	final long versionCode;

	public UpdateServer(int port, File folder, String track, String version, long versionCode) throws IOException {
		this.folder = folder;
		this.track = track;
		this.version = version;
		this.versionCode = versionCode;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 5) {
			System.err.println("Usage: UpdateServer PORT FOLDER TRACK VERSION VERSIONCODE");
			System.exit(1);
		}
		UpdateServer s = new UpdateServer(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3], Long.parseLong(args[4]));
		s.start();
		System.out.println("Update server stand-in on http://localhost:" + s.getPort());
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
		x.getRequestBody().readAllBytes();
		String[] p = x.getRequestURI().getPath().substring(1).split("/");
		if (p.length >= 3 && p[0].equals("app")) {
			if (p.length == 3 && p[2].equals("releaseInfos")) {
				reply(x, 200, "{\"data\": {\"releases\": [{\"id\": 1, \"version\": " + quote(version) + ", \"versionCode\": " + versionCode
						+ ", \"track\": {\"id\": 1, \"name\": " + quote(track) + "}}]}}");
				return;
			}
			if (p.length == 3 && p[2].equals("cdn")) {
				String self = "http://" + x.getLocalAddress().getHostString() + ":" + getPort();
				reply(x, 200, "{\"data\": {\"url\": " + quote(self) + "}}");
				return;
			}
			if (p.length >= 4 && p[2].equals("download") && (p[3].equals(version) || p[3].equals(track))) {
				if (p.length == 4) {
					send(x, zip());
					return;
				}
				File f = new File(folder, p.length == 6 && p[4].equals("attachment") ? p[5] : "");
				if (f.isFile()) {
					send(x, Files.readAllBytes(f.toPath()));
					return;
				}
			}
		}
		// Any other path, such as the licence state check, is not this server's: a plain 404.
		byte[] data = "Not found".getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(404, data.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(data);
		}
		System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> 404");
	}

	/** The folder's files, with their paths below it, as one zip. */
	byte[] zip() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			add(zip, folder, "");
		}
		return out.toByteArray();
	}

	static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) {
				add(zip, f, prefix + f.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	void send(HttpExchange x, byte[] data) throws IOException {
		x.sendResponseHeaders(200, data.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(data);
		}
		System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> 200, " + data.length + " bytes");
	}

	void reply(HttpExchange x, int code, String json) throws IOException {
		byte[] data = json.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(code, data.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(data);
		}
		System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + code);
	}
}
