package lorviDex.timing2;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import static org.junit.jupiter.api.Assertions.*;

class Timing2Test {

    @Test
    void counterChecksClockEveryTenthTick() {
        int[] fired = {0};
        TimeoutCounter idle = new TimeoutCounter(0, () -> fired[0]++);
        // A counter that was never started never fires.
        for (int i = 0; i < 30; i++) idle.tick();
        assertEquals(0, fired[0], "not started");
        TimeoutCounter c = new TimeoutCounter(0, () -> fired[0]++);
        c.start();
        // The clock is read every tenth tick: tick 10 records the start, tick 20 finds the 0 ms
        // timeout passed.
        for (int i = 0; i < 19; i++) c.tick();
        assertEquals(0, fired[0], "10th tick only arms the start time");
        c.tick();
        assertEquals(1, fired[0]);
        TimeoutCounter slow = new TimeoutCounter(60_000, () -> fired[0]++);
        slow.start();
        // Forty quick ticks stay well under a 60 s timeout.
        for (int i = 0; i < 40; i++) slow.tick();
        assertEquals(1, fired[0]);
    }

    @Test
    void blinkTogglesForListenersAndRunsOnlyWhileListened() {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1);
        BlinkTimer live = new BlinkTimer(exec);
        BooleanListener quiet = on -> {};
        live.addListener(quiet);
        // The timer runs only while a listener is attached.
        assertTrue(live.timer.running);
        live.removeListener(quiet);
        assertFalse(live.timer.running);
        exec.shutdownNow();

        BlinkTimer blink = new BlinkTimer(exec); // shut down: its timer never runs by itself
        List<Boolean> seen = new ArrayList<>();
        blink.addListener(seen::add);
        // Calling timeout directly flips the state: first true, then false.
        blink.timeout();
        blink.timeout();
        assertEquals(Arrays.asList(true, false), seen);
    }

    @Test
    void frameRateSkipsLongGaps() {
        List<Double> seen = new ArrayList<>();
        FrameRateTracker t = new FrameRateTracker(seen::add);
        t.tick();
        assertTrue(seen.isEmpty(), "first tick follows a gap from time 0");
        t.tick();
        assertEquals(1, seen.size());
        // Checked only loosely, since the gap between two ticks varies between runs.
        assertTrue(seen.get(0) >= 0 && seen.get(0) < 3000);
    }
}
