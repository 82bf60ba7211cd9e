package lorviDex.processing;

import static lorviDex.math.Octaves.octaveFactor;
import static lorviDex.math.Octaves.octaveInverse;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RangeParameterTest {

    @Test
    void hooksConvertBetweenPositionAndShownValue() {
        // The band Q of CompressorParameters: a Q scale shown as a width in octaves; its hooks take
        // and give 0..1 positions (displayValue calls toValue, storedValue returns toPosition).
        RangeParameter q = new RangeParameter((float) octaveFactor(5.3f), (float) octaveFactor(.3f), .1f, "", "Q", .5f) {
            @Override
            public final float displayValue(float it) {
                return (float) octaveInverse(toValue(it));
            }

            @Override
            public final float storedValue(float it) {
                return super.toPosition((float) octaveFactor(it));
            }
        };
        // The minimum is the factor for 5.3 octaves and the maximum the factor for 0.3, so
        // position 0 shows 5.3 and position 1 shows 0.3.
        assertEquals(5.3f, q.toDisplayValue(0f), 1e-3f);
        assertEquals(0.3f, q.toDisplayValue(1f), 1e-3f);
        assertEquals(1f, q.toDisplayValue(q.fromDisplayValue(1f)), 1e-3f);
        // toNormalized takes the Q factor itself, not the width in octaves.
        assertEquals(0f, q.toNormalized((float) octaveFactor(5.3f)), 1e-6f);
    }
}
