package lorviDex.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoggingTest {

    /**
     * Shared by every sink so the assertion sees the global order of calls; static, hence cleared
     * first.
     */
    static final List<String> seen = new ArrayList<>();

    static LogSink sink(String id) {
        return new LogSink() {
            public void info(String tag, String msg) { seen.add(id + " info " + tag + " " + msg); }
            public void debug(String tag, String msg) { seen.add(id + " debug " + tag + " " + msg); }
            public void error(String tag, String msg) { seen.add(id + " error " + tag + " " + msg); }
            public void onStatus(int code, int value) { seen.add(id + " status " + code + " " + value); }
        };
    }

    @Test
    void broadcasterFansOutInSinkOrderAndStatusGoesToSink() {
        seen.clear();
        // Each message goes to every sink in the order given here: a before b.
        LogBroadcaster.setSinks(sink("a"), sink("b"));
        LogBroadcaster.info("T", "hi");
        LogBroadcaster.error("E", "bad");
        LogBroadcaster.debug("D", "x");
        // With no sinks a message goes nowhere, so "dropped" never appears.
        LogBroadcaster.setSinks();
        LogBroadcaster.info("T", "dropped");
        StatusCode.sink = sink("s");
        StatusCode.report(4, 9);
        // Reset so later code does not report into this list.
        StatusCode.sink = null;
        assertEquals(List.of("a info T hi", "b info T hi", "a error E bad", "b error E bad",
                "a debug D x", "b debug D x", "s status 4 9"), seen);
    }
}
