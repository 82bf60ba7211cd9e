package lorviDex.blink;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.Choices;
import org.junit.jupiter.api.Test;

class BlinkTest {

    static final class Value extends DataAdapter2<Float> {
        final Choices type;
        Object origin;
        Value(float v, Choices type) { super(v); this.type = type; }
        @Override public Choices getValueType() { return type; }
        /**
         * Records the origin of each write, so a test can check who sent it.
         */
        @Override public void setValue(Float v, Object o) { origin = o; super.setValue(v, o); }
        int listenerCount() { return listeners.size(); }
    }

    static Choices time(String unit, int flags) {
        Choices c = new Choices(0f) {
            // The value type turns milliseconds into seconds, so 250 ms becomes 0.25.
            @Override public float fromInternal(float ms) { return ms / 1000f; }
        };
        c.unit = unit;
        c.flags = flags;
        return c;
    }

    /** A tapped interval (ms) goes through the value type to the bound value, sent by the binding. */
    @Test
    void tapIntervalIsWrittenThroughTheValueType() {
        FaderBinding binding = new FaderBinding();
        binding.onValue(250); // not bound yet: ignored
        Value v = new Value(1f, time(" s", 1));
        binding.bind(v);
        binding.onValue(250);
        assertEquals(0.25f, v.getValue());
        // The binding passes itself as the origin of the write.
        assertSame(binding, v.origin);
    }

    /** Only a tempo-synced value (flag bit 1) blinks; unbind stops listening. */
    @Test
    void onlySyncedValuesBlink() throws Exception {
        List<Boolean> pulses = new CopyOnWriteArrayList<>();
        CountDownLatch off = new CountDownLatch(1);
        TapDelayBlinker blinker = new TapDelayBlinker();
        // Records each pulse; the latch opens on the first pulse that turns the light off.
        blinker.target = lit -> { pulses.add(lit); if (!lit) off.countDown(); };

        Value plain = new Value(0.15f, time(" s", 0));
        blinker.bind(plain);
        // Gives the unsynced value, flags 0, time to blink if it would.
        Thread.sleep(150);
        assertTrue(pulses.isEmpty());
        blinker.unbind();
        assertEquals(0, plain.listenerCount());

        Value synced = new Value(0.15f, time(" s", 1));
        blinker.bind(synced);
        // Binding adds exactly one listener, and unbind removes it.
        assertEquals(1, synced.listenerCount());
        // Waits up to 3 s for a full on and off pulse.
        assertTrue(off.await(3, TimeUnit.SECONDS));
        assertTrue(pulses.contains(true));
        blinker.unbind();
        assertEquals(0, synced.listenerCount());
    }
}
