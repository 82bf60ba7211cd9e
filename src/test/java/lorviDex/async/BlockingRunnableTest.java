package lorviDex.async;

import lorviDex.devson.DevsonException;
import lorviDex.net2.NetworkException;
import org.junit.jupiter.api.Test;

import java.time.Duration;

import static org.junit.jupiter.api.Assertions.*;

/** Waiting on another thread's action and getting its error back. */
class BlockingRunnableTest {

    @Test
    void awaitReturnsAfterRunOnAnotherThread() throws Exception {
        int[] ran = {0};
        BlockingRunnable r = new BlockingRunnable(() -> ran[0]++);
        Thread t = new Thread(r);
        t.start();
        r.await();
        assertEquals(1, ran[0]);
        t.join();
    }

    @Test
    void actionErrorsAreRethrownToTheWaiter() {
        NetworkException net = new NetworkException("down");
        BlockingRunnable r = new BlockingRunnable(() -> { throw net; });
        r.run();
        assertSame(net, assertThrows(NetworkException.class, r::await));
        DevsonException bad = new DevsonException("bad");
        BlockingRunnable d = new BlockingRunnable(() -> { throw bad; });
        d.run();
        assertSame(bad, assertThrows(DevsonException.class, d::await));
    }

    @Test
    void anyOtherActionErrorStillEndsTheWait() {
        IllegalStateException broken = new IllegalStateException("no mixer");
        BlockingRunnable r = new BlockingRunnable(() -> { throw broken; });
        Thread t = new Thread(r);
        t.start();
        assertSame(broken, assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> assertThrows(IllegalStateException.class, r::await)));
    }
}
