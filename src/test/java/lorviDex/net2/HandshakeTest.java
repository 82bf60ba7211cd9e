package lorviDex.net2;

import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** Handshake start/await/finish, the TCP endpoint, and the channel's owner notifications. */
class HandshakeTest {

    /**
     * Records which calls reach it, so the test can tell which channels startTcp or start touched.
     */
    static final class FakeIo extends IoChannel {
        boolean connected, opened, closed;
        public void open() { opened = true; }
        public void connect(InetAddress addr) { connected = true; }
        public void close() { closed = true; }
        public void send(byte[] out) {}
        public void onPacket(byte[] data) {}
    }

    /**
     * A queue lets the test thread wait, with a timeout, for callbacks made on the reader's
     * thread. add throws once all 16 places are taken.
     */
    static final class Owner implements Transport {
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(16);
        public void onDatagram(byte[] d, int size, InetAddress addr, int port) { events.add(new String(d, 0, size)); }
        public void onClose() { events.add("closed"); }
    }

    @Test
    void startTcpConnectsOnlyTcpEndpointsWhichCarryDataBothWays() throws Exception {
        HandshakeState hs = new HandshakeState();
        hs.ios = new IoChannel[0];
        // Starting with no channels throws instead of doing nothing.
        assertThrows(NetworkException.class, () -> hs.start(InetAddress.getLoopbackAddress()));
        InetAddress lo = InetAddress.getLoopbackAddress();
        try (ServerSocket server = new ServerSocket(0, 1, lo)) {
            FakeIo fake = new FakeIo();
            TcpIo tcp = new TcpIo(server.getLocalPort());
            Owner owner = new Owner();
            tcp.setOwner(owner);
            hs.ios = new IoChannel[]{fake, tcp};
            // Only TCP channels are connected, so the fake one stays untouched.
            hs.startTcp(lo);
            assertFalse(fake.connected);
            try (Socket peer = server.accept()) {
                tcp.send("ping".getBytes());
                InputStream in = peer.getInputStream();
                assertArrayEquals("ping".getBytes(), in.readNBytes(4));
                peer.getOutputStream().write("pong".getBytes());
                assertEquals("pong", owner.events.poll(5, TimeUnit.SECONDS));
            }
            // The peer closing its socket reaches the owner as onClose.
            assertEquals("closed", owner.events.poll(5, TimeUnit.SECONDS));
            // finish marks the handshake aborted and closes every channel.
            hs.finish();
            assertTrue(hs.aborted);
            assertTrue(fake.closed);
            hs.ios = new IoChannel[]{fake};
            // A new start clears aborted, then opens and connects each channel.
            hs.start(lo);
            assertFalse(hs.aborted);
            assertTrue(fake.connected && fake.opened);
        }
    }

    /** Runs the action once the given thread waits inside await. */
    static void whenWaiting(Thread t, Runnable action) {
        new Thread(() -> {
            while (t.getState() != Thread.State.TIMED_WAITING) Thread.onSpinWait();
            action.run();
        }).start();
    }

    @Test
    void awaitEndsOnCompletionOrAbort() throws Exception {
        HandshakeState hs = new HandshakeState();
        hs.ios = new IoChannel[]{new FakeIo()};
        hs.setStatus(100);
        // Status 100 lets await return at once.
        hs.await();
        hs.setStatus(50);
        whenWaiting(Thread.currentThread(), () -> hs.setStatus(100));
        hs.await();
        hs.setStatus(50);
        whenWaiting(Thread.currentThread(), hs::finish);
        // finish during a wait makes await throw instead of returning.
        assertThrows(AbortException.class, hs::await);
    }

    static final class TestChannel extends Channel<TestChannel> {
        int runs;
        public void run() { runs++; }
        public void onDatagram(byte[] d, int size, InetAddress addr, int port) {}
    }

    @Test
    void channelTellsOwnerUnlessHandshakeWasAborted() {
        StringBuilder told = new StringBuilder();
        TestChannel ch = new TestChannel();
        ch.owner = new Listener<>() {
            public void onHeartbeatTimeout(TestChannel c) { told.append("timeout;"); }
            public void onConnectionLost(TestChannel c) { told.append("lost;"); }
        };
        ch.timeout();
        ch.onClose();
        assertEquals("timeout;lost;", told.toString());
        // Once aborted, timeout and close no longer reach the owner.
        ch.state.aborted = true;
        ch.timeout();
        ch.onClose();
        assertEquals("timeout;lost;", told.toString());
        // Two of the four calls run the channel.
        assertEquals(2, ch.runs);
    }
}
