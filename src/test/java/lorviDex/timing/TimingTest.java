package lorviDex.timing;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.choice.Choices;
import lorviDex.adapter.DataAdapter2;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

class TimingTest {

    /** Value -40..60 on positions 0..1, in quarter steps, resetting to 0.75 (35). */
    static Choices scale() {
        // Default position 0.75 is value 0.75 * 100 - 40 = 35.
        Choices c = new Choices(0.25f) {
            @Override
            public float toNormalized(float v) { return (v + 40) / 100; }
            @Override
            public float fromNormalized(float n) { return n * 100 - 40; }
        };
        c.defaultValue = 0.75f;
        return c;
    }

    static <T> Property<T> typed(T value) {
        Choices c = scale();
        return new DataAdapter2<T>(value) {
            @Override
            public Choices getValueType() { return c; }
        };
    }

    @Test
    void debouncerSuppressesOnlyEarlyFlips() {
        ChangeDebouncer d = new ChangeDebouncer(60);
        // With a 60 window, a non-null value right after is suppressed; null never is. A window of
        // 0 suppresses nothing.
        assertFalse(d.shouldSuppress(null));
        assertTrue(d.shouldSuppress("x"));
        assertFalse(d.shouldSuppress(null));
        ChangeDebouncer none = new ChangeDebouncer(0);
        assertFalse(none.shouldSuppress("x"));
        assertFalse(none.shouldSuppress(null));
    }

    @Test
    void resetsAndWritesGoThroughTheValueType() {
        Property<Float> f = typed(1f);
        ParamUtil.resetValue(f, null);
        assertEquals(35f, f.getValue(), 1e-4f);
        Property<Integer> i = typed(1);
        ParamUtil.resetValue(i, null);
        // The Integer property gets 35 as an Integer.
        assertEquals(35, i.getValue());
        Property<Boolean> b = new DataAdapter2<>(true);
        ParamUtil.resetValue(b, null);
        // A Boolean resets to false with no value type.
        assertFalse(b.getValue());
        Property<Float> untyped = new DataAdapter2<>(7f);
        ParamUtil.resetValue(untyped, null);
        // Without a value type, a Float keeps its value.
        assertEquals(7f, untyped.getValue());

        ParamUtil.writeQuantized(f, 0.3f, null);
        // Position 0.3 is quantized to 0.25: 0.25 * 100 - 40 = -15.
        assertEquals(-15f, f.getValue(), 1e-4f);
        ParamUtil.resetToZero(f, null);
        // Ends at position 0.5, value 10, not at value 0.
        assertEquals(10f, f.getValue(), 1e-4f);
    }

    @Test
    void bitmaskSetsOneSwitchPerBit() {
        Property<Boolean> a = new DataAdapter2<>(false), b = new DataAdapter2<>(true), c = new DataAdapter2<>(false);
        // Bit 0 goes to a, bit 1 to b, bit 2 to c: 0b101 sets a and c and clears b.
        ParamUtil.writeBitmask(0b101, a, b, c);
        assertTrue(a.getValue());
        assertFalse(b.getValue());
        assertTrue(c.getValue());
    }
}
