package lorviDex.server2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import lorviDex.server.SessionServer;
import org.junit.jupiter.api.Test;

class SocketServerTest {

    @Test
    void eachAcceptedConnectionGoesToTheHandlerUntilStopped() throws Exception {
        BlockingQueue<Socket> handed = new LinkedBlockingQueue<>();
        SessionServer owner = new SessionServer() {
            @Override
            public void handle(Socket socket) {
                handed.add(socket);
            }
        };
        SocketServer.AcceptThread thread;
        try {
            thread = new SocketServer.AcceptThread(owner);
        } catch (IOException busy) {
            // Marks the test skipped, not failed, when the fixed port cannot be bound.
            assumeTrue(false, "port 3804 in use");
            return;
        }
        assertEquals(3804, thread.port);
        thread.start();
        try {
            // Two rounds show the accept loop keeps running after handing off its first socket.
            for (int i = 0; i < 2; i++) {
                try (Socket client = new Socket(InetAddress.getLoopbackAddress(), thread.port)) {
                    Socket accepted = handed.poll(2, TimeUnit.SECONDS);
                    assertNotNull(accepted);
                    // The accepted socket's remote port is the client's local port, so this is
                    // this client's connection and not an earlier one.
                    assertEquals(client.getLocalPort(), accepted.getPort());
                    accepted.close();
                }
            }
        } finally {
            // interrupt alone leaves accept() blocked; closing the socket ends the loop.
            thread.interrupt();
            SocketServer.AcceptThread.getServerSocket(thread).close();
            // The join is bounded so a loop that never ends fails the assertion below instead of
            // hanging the test.
            thread.join(2000);
        }
        assertFalse(thread.isAlive());
    }
}
