package lorviDex.server;

import lorviDex.protocol.Response;

/**
 * Told about the client sessions of a {@link SessionServer}: when a session has identified itself
 * and when it has closed.
 */
public interface SessionListener {

	/** The session has closed, or its connection was lost. */
	void onPacket(ClientSession session);

	/** The session answered with its identity (model and version entries). */
	void onMessage(ClientSession session, Response response);
}
