package lorviDex.web;

import lorviDex.aky.Router;
import lorviDex.aky.SocketProvider;
import lorviDex.devson.Devson;
import lorviDex.http2.HttpRequest;
import lorviDex.http2.Request;
import lorviDex.http2.Response;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dranevik.protocols.web.ws.WsClientSocket;
import org.dranevik.protocols.web.ws.WsConnectionListener;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/**
 * Jetty server of the web API: plain HTTP requests go through the {@link Router}, websocket
 * upgrades on any path open a {@link WsClientSocket} session whose messages use the same router.
 */
public final class WebServer implements SocketProvider {

	/**
	 * The router gets this server as its SocketProvider, so routes can reach the open websocket
	 * sessions.
	 */
	public final Router router = new Router(this);
	/** Told about each websocket session that opens or closes; may be null. */
	public WsConnectionListener listener;
	/** The running Jetty server, null before start and after the owner stops it. */
	public Server backend;

	private final Devson codec = new Devson();
	/**
	 * Jetty threads add and remove sessions, so every access locks the list.
	 */
	private final List<WsClientSocket> sessions = new ArrayList<>();

	/**
	 * Binds to the host and port of the address (port 0 picks a free port) and starts serving.
	 */
	public final void start(InetSocketAddress address) throws IOException {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost(address.getHostString());
		connector.setPort(address.getPort());
		server.addConnector(connector);

		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.addServlet(new ServletHolder(new ApiServlet()), "/*");
		server.setHandler(context);

		// If start fails, the half-started server is stopped and backend stays null, so getPort()
		// keeps returning -1.
		try {
			server.start();
		} catch (Exception e) {
			try {
				server.stop();
			} catch (Exception ignored) {
				// the start failure is the one reported
			}
			throw new IOException("Could not start web server on " + address + ": " + e.getMessage(), e);
		}
		// Set only after a successful start.
		backend = server;
	}

	/**
	 * The port the server listens on, or -1 when it is not running.
	 */
	public final int getPort() {
		if (backend == null) return -1;
		// This is the single connector added in start(). getLocalPort() gives the port actually
		// bound, which differs from the one asked for when 0 was given.
		return ((ServerConnector) backend.getConnectors()[0]).getLocalPort();
	}

	/**
	 * Base URL of this server (scheme, host and port) as the client addressed it.
	 */
	public final String buildUrl(Request request) {
		String url = request.getUrl();
		String uri = request.getUri();
		if (url != null && uri != null && url.endsWith(uri))
			return url.substring(0, url.length() - uri.length());
		if (url != null)
			return url;
		// With no url, this falls back to localhost and the bound port, which is -1 when the
		// server is not running.
		return "http://localhost:" + getPort();
	}

	@Override
	public final List<WsClientSocket> getSockets() {
		synchronized (sessions) {
			// Returns a copy, so callers can iterate while sessions open and close.
			return new ArrayList<>(sessions);
		}
	}

	/**
	 * Removes a closed session; a second call for the same socket does nothing.
	 */
	public final void removeSession(WsClientSocket socket) {
		boolean removed;
		synchronized (sessions) {
			// Only the call that actually removed the socket tells the listener, so each session
			// is reported closed once.
			removed = sessions.remove(socket);
		}
		// The listener runs outside the lock, so it can call getSockets() without contending for
		// the list.
		if (removed && listener != null)
			listener.onDisconnect(socket);
	}

	private WsClientSocket addSession() {
		WsClientSocket socket = new WsClientSocket(this, codec);
		synchronized (sessions) {
			// The session is added before the listener hears of it, so getSockets() already
			// includes it.
			sessions.add(socket);
		}
		if (listener != null)
			listener.onConnect(socket);
		return socket;
	}

	private final class ApiServlet extends WebSocketServlet {

		@Override
		public void configure(WebSocketServletFactory factory) {
			// Every upgrade, on any path, makes a new session.
			factory.setCreator((req, res) -> addSession());
		}

		@Override
		protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
			// upgrade requests become websocket sessions, everything else is routed here
			if ("websocket".equalsIgnoreCase(req.getHeader("Upgrade"))) {
				// Upgrades are handed to WebSocketServlet, whose factory creator opens the
				// session.
				super.service(req, res);
				return;
			}
			Response response = router.dispatch(new HttpRequest(req));
			HttpRequest.writeResponse(response, res);
		}
	}
}
