package lorviDex.observe;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.choice.Choices;
import lorviDex.adapter.DataAdapter2;
import org.junit.jupiter.api.Test;

class PropertyTest {

    @Test
    void valueOrFallsBackForMissingPropertyOrValue() {
        // A null property and a null value both fall back to the default.
        assertEquals("d", Property.valueOr(null, "d"));
        assertEquals("d", Property.valueOr(new DataAdapter2<String>(null), "d"));
        assertEquals("v", Property.valueOr(new DataAdapter2<>("v"), "d"));
    }

    @Test
    void proportionGoesThroughValueType() {
        Choices percent = new Choices(0.01f) {
            @Override
            public float toNormalized(float v) { return v / 100; }
        };
        // With a value type, the proportion goes through its toNormalized, so 25 becomes 0.25.
        assertEquals(0.25f, new DataAdapter2<Float>(25f) {
            @Override
            public Choices getValueType() { return percent; }
        }.getProportion(), 1e-6f);
        // Without a value type, a number is its own proportion and a non-number gives 0.
        assertEquals(25f, new DataAdapter2<>(25f).getProportion());
        assertEquals(0f, new DataAdapter2<>("25").getProportion());
    }
}
