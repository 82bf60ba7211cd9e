/*
 * Labelled logarithmic frequency range, 20 to 20000 "Freq" by default. Its index conversion works
 * in steps of 2.
 */
package lorviDex.ranges;

import lorviDex.paramsets.LogRange;

public class FreqRange extends LogRange {

    private final String label;

    public FreqRange() {
        this(20, 20000, "Freq");
    }

    public FreqRange(float min, float max, String label) {
        super(0.01f, min, max);
        this.label = label;
    }

    @Override
    public final String getName() {
        return label;
    }

    @Override
    public float toIndex(float value) {
        // The value is halved and rounded before fromScaled: 7 becomes round(3.5) = 4. fromIndex
        // doubles the rounded result, so every index maps to an even value.
        return fromScaled(Math.round(value / 2));
    }

    @Override
    public float fromIndex(float scaled) {
        return Math.round(toScaled(scaled) * 2);
    }
}
