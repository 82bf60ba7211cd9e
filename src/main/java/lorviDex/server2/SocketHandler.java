/*
 * Takes each socket a server accepts; the accept thread calls it.
 */
package lorviDex.server2;

import java.net.Socket;

public interface SocketHandler {
    void handle(Socket socket);
}
