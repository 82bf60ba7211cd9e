/*
 * Stand-in for the licence server, which is not on this machine. A plain HTTP server (the JDK's
 * com.sun.net.httpserver) that always refuses: every request, an activation
 * (lorviDex.licenseinfo.LicenseCounts through BackendClient.activateLicense), a state check
 * (UpdateChecker) or a device release (LicenseListScreen), gets a 403 reply whose "error" field
 * ApiClient turns into an ApiException. It issues no licence and knows no key.
 *
 * Start: java -cp CLASSES license.LicenseServer PORT
 * and point the program at it with -DbackendUrl=http://localhost:PORT
 */
package license;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServer {
	final HttpServer server;

	public LicenseServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::refuse);
	}

	public static void main(String[] args) throws IOException {
		LicenseServer s = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.start();
		System.out.println("Licence server stand-in on http://localhost:" + s.getPort());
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

	void refuse(HttpExchange x) throws IOException {
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] data = "{\"error\": \"Refused by the licence server stand-in\"}".getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(403, data.length);
		try (OutputStream os = x.getResponseBody()) {
			os.write(data);
		}
		System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " " + body.replaceAll("\\s+", " ") + " -> 403");
	}
}
