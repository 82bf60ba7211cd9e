package lorviDex.util3;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PromiseTest {

    @Test
    void callbacksRunOnResolveAndChain() {
        List<String> log = new ArrayList<>();
        Promise<String> p = new Promise<>();
        // then returns a new promise. Callbacks chained on it run in order when the first promise
        // resolves.
        Promise<String> next = p.then(v -> log.add("first " + v));
        next.then(v -> log.add("second " + v));
        assertTrue(log.isEmpty());
        p.resolve("x");
        // A second resolve is ignored, and the value stays "x".
        p.resolve("ignored");
        assertEquals(List.of("first x", "second x"), log);
        assertEquals("x", p.await());
        // A callback added to a promise that is already resolved runs at once.
        Promise.of(1).then(v -> log.add("now " + v));
        assertEquals("now 1", log.get(2));
    }

    @Test
    void addWaitsForEveryAddedPromise() {
        Promise<Void> all = new Promise<>();
        Promise<Void> a = new Promise<>();
        Promise<Void> b = new Promise<>();
        all.add(a);
        all.add(b);
        a.resolve(null);
        // Done only after every added promise has resolved.
        assertFalse(all.isDone());
        b.resolve(null);
        assertTrue(all.isDone());
    }
}
