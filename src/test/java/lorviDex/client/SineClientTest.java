package lorviDex.client;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The loopback client a direct connection runs on. */
class SineClientTest {

    @Test
    void aShutDownClientIsStopped() {
        SineClient client = new SineClient();
        client.shutdown();
        assertTrue(client.isStopped());
        assertFalse(client.isReady());
    }
}
