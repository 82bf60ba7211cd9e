package lorviDex.logging3;

import lorviDex.events.EventSink;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The error buffer shown to the user. */
class LogBufferTest {

    @Test
    void keepsTheLatest25ErrorsAndSignalsEach() {
        List<Object[]> posts = new ArrayList<>();
        LogBuffer log = new LogBuffer(new EventSink() {
            public void post(int id, Object value) { posts.add(new Object[] {id, value}); }
            public void post(int id, Object value, Object source) { post(id, value); }
        });
        // Info and debug are not kept; only errors enter the buffer.
        log.info("t", "ignored");
        log.debug("t", "ignored");
        assertTrue(log.entries.isEmpty());
        for (int i = 0; i < 30; i++) {
            log.error("t", "e" + i);
        }
        // 30 errors against a cap of 25: the oldest five, e0 to e4, are dropped, so e5 is first.
        assertEquals(25, log.entries.size());
        assertEquals("Error: e5", log.entries.getFirst().message);
        assertEquals("Error: e29", log.entries.getLast().message);
        // Every error posts, including the five later dropped.
        assertEquals(30, posts.size());
        // Posted as event 4 with the buffer itself as the value.
        assertEquals(4, posts.get(0)[0]);
        assertSame(log, posts.get(0)[1]);
    }
}
