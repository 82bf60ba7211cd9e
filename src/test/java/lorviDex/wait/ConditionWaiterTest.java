package lorviDex.wait;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ConditionWaiterTest {

    @Test
    void runsCallbackOnceConditionHolds() {
        AtomicInteger checks = new AtomicInteger(), done = new AtomicInteger();
        ConditionWaiter.ConditionWaitTask t = new ConditionWaiter.ConditionWaitTask(
                () -> checks.incrementAndGet() >= 2, done::incrementAndGet);
        t.run();
        assertEquals(2, checks.get());
        assertEquals(1, done.get());
        assertFalse(t.timedOut);

        // A null callback is accepted when the condition already holds on the first check.
        ConditionWaiter.ConditionWaitTask now = new ConditionWaiter.ConditionWaitTask(() -> true, null);
        now.run();
        assertFalse(now.timedOut);
    }
}
