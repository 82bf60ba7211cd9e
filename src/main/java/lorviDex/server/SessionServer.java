package lorviDex.server;

import lorviDex.protocol.Response;
import lorviDex.server2.SocketHandler;
import lorviDex.server2.SocketServer;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns each connection accepted by its socket server into a {@link ClientSession}, keeps the open
 * sessions and tells its listeners when a session identifies itself or closes.
 */
public class SessionServer implements SocketHandler {

	/** The accept thread and its server socket. */
	public final SocketServer channelRegistry = new SocketServer();

	/** Name of the network interface to serve on; null for any. */
	public String interfaceName;

	/** Peer id given to the messages that go out to the sessions. */
	public int port = 1;

	/**
	 * Copy-on-write lets a listener be added or removed while a notification loop runs over the
	 * list, with no lock needed.
	 */
	private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Guarded by synchronizing on the list itself; every access below takes that lock.
	 */
	private final List<ClientSession> sessions = new ArrayList<>();

	public final void addListener(SessionListener l) {
		// Adding a listener that is already there has no effect, so it is told once per event.
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public final void removeListener(SessionListener l) {
		listeners.remove(l);
	}

	/** Called on the accepting thread for each new connection. */
	@Override
	public void handle(Socket socket) {
		try {
			// Nagle's algorithm is off, so small messages go out at once instead of waiting to be
			// batched.
			socket.setTcpNoDelay(true);
			ClientSession session = new ClientSession(this, socket);
			synchronized (sessions) {
				sessions.add(session);
			}
		} catch (IOException e) {
			// If setup fails, the session is never added, and the socket is closed so the
			// connection does not linger.
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** The sessions open now. */
	public final List<ClientSession> getSessions() {
		synchronized (sessions) {
			// Returns a copy, so callers can iterate it while sessions are added or removed.
			return new ArrayList<>(sessions);
		}
	}

	/** Passes a session's identity answer to the listeners. */
	public final void onIdentified(ClientSession session, Response response) {
		for (SessionListener l : listeners)
			l.onMessage(session, response);
	}

	/** Called by a session once it has closed. */
	final void onClosed(ClientSession session) {
		boolean known;
		synchronized (sessions) {
			// The lock is released before the listeners run. Only a session that was still in the
			// list notifies them, so closing the same session twice reports it once.
			known = sessions.remove(session);
		}
		if (known)
			for (SessionListener l : listeners)
				l.onPacket(session);
	}

	/** Closes every open session. */
	public final void closeAll() {
		// This loop runs over a copy, so sessions that leave the list meanwhile do not disturb it.
		for (ClientSession s : getSessions())
			s.run();
	}
}
