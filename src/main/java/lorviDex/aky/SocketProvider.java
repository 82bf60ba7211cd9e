package lorviDex.aky;

import org.dranevik.protocols.web.ws.WsClientSocket;

import java.util.List;

/**
 * Interface for a component that provides access to a list of active WebSocket
 * sessions. This allows the router to send messages or broadcast data to connected clients.
 */
public interface SocketProvider {

    /**
     * Returns a list of all currently active WebSocket sessions.
     *
     * @return A list of {@link WsClientSocket}s.
     */
    List<WsClientSocket> getSockets();
}
