/*
 * Stand-in for a websocket client that the program keeps under its own name
 * (lorviDex.alt.WebSocketClient) and whose code is not available. It holds only what
 * lorviDex.session.SocketIoClient uses: connect to the URI given at construction, send text, close,
 * and four callbacks the subclass overrides: onOpen() when the connection is open, onClose(boolean)
 * when it has closed (true if the peer or the network ended it, false after a local close()),
 * onError() on an error, onMessage(String) for each text message. The work is done by Jetty's
 * websocket client.
 */
package lorviDex.alt;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;

import java.net.URI;
import java.util.concurrent.Future;

public abstract class WebSocketClient {
	/** Largest text message accepted; raised from Jetty's 64 KiB default, which closes the connection on a larger message. */
	static final int MAX_TEXT_MESSAGE_SIZE = 4 * 1024 * 1024;

	final URI uri;
	final org.eclipse.jetty.websocket.client.WebSocketClient client = new org.eclipse.jetty.websocket.client.WebSocketClient();
	volatile Session session;
	volatile Future<Session> pending;
	/** Set by close(), so the close callback can tell a local close from one started by the peer. */
	volatile boolean closing;
	boolean started;

	public WebSocketClient(URI uri) {
		this.uri = uri;
		client.setDaemon(true);
		client.getPolicy().setMaxTextMessageSize(MAX_TEXT_MESSAGE_SIZE);
	}

	/** Called once the websocket handshake has completed. */
	public abstract void onOpen();

	/** Called when the connection has closed; initiatedByPeer is false only after close(). */
	public abstract void onClose(boolean initiatedByPeer);

	/** Called when the connection fails or could not be made. */
	public abstract void onError();

	/** Called for each text message received. */
	public abstract void onMessage(String message);

	/**
	 * Starts connecting and returns at once; onOpen() reports success, onError() failure. A client
	 * connects only once.
	 */
	public void connect() {
		synchronized(this) {
			if(started) throw new IllegalStateException("WebSocketClient connects only once: " + uri);
			started = true;
		}
		try {
			client.start();
			// A failed handshake or a refused connection reaches the listener as an error.
			pending = client.connect(new Listener(), uri);
		} catch(Exception e) {
			stopClient();
			onError();
		}
	}

	public boolean isOpen() {
		Session s = session;
		return s != null && s.isOpen();
	}

	/** Queues a text message; it is dropped if the connection is not open. */
	public void send(String text) {
		Session s = session;
		if(s == null || !s.isOpen()) return;
		s.getRemote().sendStringByFuture(text);
	}

	/** Closes the connection normally; onClose(false) follows once it has closed. */
	public void close() {
		closing = true;
		Session s = session;
		if(s != null) s.close();
		else {
			Future<Session> f = pending;
			if(f != null) f.cancel(true);
		}
		stopClient();
	}

	void stopClient() {
		// Stopped on its own thread: close() may be called from one of the client's own threads,
		// inside a callback, and the client waits for those threads when it stops.
		Thread stopper = new Thread(() -> {
			try {
				client.stop();
			} catch(Exception ignored) {
			}
		}, "websocket-client-stop");
		stopper.setDaemon(true);
		stopper.start();
	}

	final class Listener implements WebSocketListener {
		@Override
		public void onWebSocketConnect(Session s) {
			session = s;
			if(closing) {
				// close() came while the handshake was still running
				s.close();
				return;
			}
			onOpen();
		}

		@Override
		public void onWebSocketClose(int statusCode, String reason) {
			session = null;
			onClose(!closing);
		}

		@Override
		public void onWebSocketError(Throwable cause) {
			if(!closing) onError();
		}

		@Override
		public void onWebSocketText(String message) {
			onMessage(message);
		}

		@Override
		public void onWebSocketBinary(byte[] payload, int offset, int len) {
			// Socket.IO over this client uses text frames only; binary frames are ignored.
		}
	}
}
