/*
 * Wraps a thread that listens on a fixed TCP port and passes each accepted socket to its session
 * server, one after another on that thread.
 */
package lorviDex.server2;

import lorviDex.server.SessionServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public final class SocketServer {
    public AcceptThread acceptThread;
    public int port;

    public static final class AcceptThread extends Thread {
        private final ServerSocket serverSocket;
        public final int port;
        private final SocketHandler handler;

        public AcceptThread(SessionServer aOwner) throws IOException {
            handler = aOwner;
            serverSocket = new ServerSocket(3804);
            // The bound port is read back from the socket.
            port = serverSocket.getLocalPort();
        }

        @Override
        public final void run() {
            // Accept errors are ignored; the loop ends only when the thread is interrupted, which
            // is checked between accepts.
            while (!isInterrupted()) {
                try {
                    Socket socket = serverSocket.accept();
                    handler.handle(socket);
                } catch (IOException ignored) {}
            }
        }

        public static ServerSocket getServerSocket(AcceptThread thread) {
            return thread.serverSocket;
        }
    }
}
