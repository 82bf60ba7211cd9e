/*
 * Frequency range whose index rounding uses whole steps instead of FreqRange's steps of 2: a value
 * of 7 stays 7.
 */
package lorviDex.ranges;

public final class RoundedFreqRange extends FreqRange {

    /**
     * The label comes first here, unlike FreqRange's (min, max, label) order.
     */
    public RoundedFreqRange(String label, float min, float max) {
        super(min, max, label);
    }

    @Override
    public final float toIndex(float value) {
        return fromScaled(Math.round(value));
    }

    @Override
    public final float fromIndex(float scaled) {
        return Math.round(toScaled(scaled));
    }
}
