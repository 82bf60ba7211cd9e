package lorviDex.timer;

import org.junit.jupiter.api.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class TimerTest {

    @Test
    void oneShotStopsBeforeCallingListener() throws Exception {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1);
        try {
            // The byte argument builds a one-shot task; the two-argument form repeats.
            PeriodicTask task = new PeriodicTask(exec, 1, (byte) 0);
            CountDownLatch done = new CountDownLatch(1);
            boolean[] runningInCall = {true};
            // Records running from inside the callback, to show the one-shot stopped before
            // calling its listener.
            task.listener = () -> { runningInCall[0] = task.running; done.countDown(); };
            task.start();
            assertTrue(done.await(2, TimeUnit.SECONDS));
            assertFalse(runningInCall[0]);

            PeriodicTask repeating = new PeriodicTask(exec, 1);
            CountDownLatch three = new CountDownLatch(3);
            repeating.listener = three::countDown;
            repeating.start();
            // Three ticks show the repeating task keeps running until stopped.
            assertTrue(three.await(2, TimeUnit.SECONDS));
            assertTrue(repeating.running);
            repeating.stop();
            assertFalse(repeating.running);
        } finally {
            exec.shutdownNow();
        }
        // After shutdownNow the executor refuses new work; start leaves the task stopped instead
        // of throwing.
        PeriodicTask rejected = new PeriodicTask(exec, 1);
        rejected.start();
        assertFalse(rejected.running, "a shut-down executor leaves the task stopped");
    }

    @Test
    void deadlineFiresOnceItHasPassed() {
        int[] fired = {0};
        DeadlineWatchdog dog = new DeadlineWatchdog(new ScheduledThreadPoolExecutor(1), TimeUnit.SECONDS, () -> fired[0]++);
        // With the deadline an hour ahead, timeout does nothing.
        dog.deadline = System.nanoTime() + TimeUnit.HOURS.toNanos(1);
        dog.timeout();
        assertEquals(0, fired[0]);
        // Set by hand, since this watchdog was never started; a passed deadline fires once and
        // stops the task.
        dog.task.running = true;
        dog.deadline = System.nanoTime() - 1;
        dog.timeout();
        assertEquals(1, fired[0]);
        assertFalse(dog.task.running);
    }
}
