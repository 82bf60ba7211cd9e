package lorviDex.subscription;

import lorviDex.choice.Choices;
import lorviDex.devson.DevsonException;
import lorviDex.items.ListItem;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;

import static org.junit.jupiter.api.Assertions.*;

/** Reading and writing a property through the web API, scaled or as a 0..1 position. */
class ValueAdjusterTest {

    /** A property holding value, with the given value type and text constraints. */
    static Property<Object> property(Object[] value, Choices type, ListItem... items) {
        // Any method other than these four fails the test, so a new call from ValueAdjuster shows
        // up here.
        return (Property<Object>) Proxy.newProxyInstance(Property.class.getClassLoader(),
                new Class<?>[]{Property.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getValue": return value[0];
                        // Writes go into the caller's array so the test can see the stored value
                        // and its type.
                        case "setValue": value[0] = a[0]; return null;
                        case "getValueType": return type;
                        case "getChannels": return items;
                        default: throw new AssertionError(m.getName());
                    }
                });
    }

    /** Values 0..10, position = value / 10, in steps of 0.1. */
    static final Choices TENTHS = new Choices(0.1f) {
        public float toNormalized(float v) { return v / 10f; }
        public float fromNormalized(float n) { return n * 10f; }
    };

    @Test
    void scaledAndNormValuesAreClampedQuantizedAndKeepTheStoredType() throws DevsonException {
        ValueAdjuster adj = new ValueAdjuster();
        Object[] v = {5};
        Property<Object> p = property(v, TENTHS);
        // An Integer 5 reads as position 0.5 and value 5, both returned as Float.
        assertEquals(0.5f, (Float) adj.getValue(p, "norm"), 1e-6);
        assertEquals(5f, (Float) adj.getValue(p, "value"), 1e-6);
        // Position 1.7 is clamped to 1 and stored as value 10, still an Integer.
        assertEquals(1f, (Float) adj.setValue(p, "norm", 1.7f), 1e-5);
        assertEquals(10, v[0]);
        // 3.3 is position 0.33, quantized to 0.3, so value 3; returned as Float but stored as
        // Integer.
        assertEquals(3f, (Float) adj.setValue(p, "value", 3.3f), 1e-5);
        assertEquals(3, v[0]);
        // A negative value is clamped to 0.
        assertEquals(0f, (Float) adj.setValue(p, "value", -4), 1e-6);
        assertThrows(DevsonException.class, () -> adj.setValue(p, "norm", null));
    }

    @Test
    void textMustPassEveryConstraint() throws DevsonException {
        ValueAdjuster adj = new ValueAdjuster();
        Object[] v = {"Vox"};
        // No value type; the text must be at most four characters and not empty.
        Property<Object> p = property(v, null, t -> t.length() <= 4, t -> !t.isEmpty());
        assertEquals("Kick", adj.setValue(p, "value", "Kick"));
        // "Snare" breaks the length rule and "" the non-empty rule; both leave "Kick" stored.
        assertThrows(DevsonException.class, () -> adj.setValue(p, "value", "Snare"));
        assertThrows(DevsonException.class, () -> adj.setValue(p, "value", ""));
        assertEquals("Kick", v[0]);
    }
}
