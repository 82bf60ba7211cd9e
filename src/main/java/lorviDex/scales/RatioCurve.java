package lorviDex.scales;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;

/**
 * Value type laid out in bands, each stepping by its own amount (e.g. 0.1 ms steps up to 100 ms,
 * then 1 ms steps). Every step of every band takes the same share of the 0..1 position, so a band
 * with many fine steps gets a long stretch of the travel and a coarse one a short stretch.
 */
public class RatioCurve extends Choices {

    /**
     * One stretch of the curve from {@link #low} to {@link #high}, walked in {@link #count} steps
     * of {@link #step}.
     */
    public static final class Band {
        public final float low;
        public final float high;
        public final float step;
        /** Number of steps from low to high. */
        public final int count;

        /** A band from low to high stepping by step; e.g. 0 to 100 by 0.1 has 1000 steps. */
        public Band(float low, float high, float step) {
            // The count is rounded, so a step that does not divide the width evenly still gives a
            // whole number. A step of 0 or less gives 0 steps, and then the band takes no travel.
            this(low, high, step, step > 0.0F ? Math.round((high - low) / step) : 0);
        }

        private Band(float low, float high, float step, int count) {
            this.low = low;
            this.high = high;
            this.step = step;
            this.count = count;
        }

        /** A band from low to high split into count equal steps. */
        public static Band create(float low, float high, int count) {
            // A count of 0 or less gives a step of 0.
            return new Band(low, high, count > 0 ? (high - low) / count : 0.0F, count);
        }

        public boolean contains(float value) {
            // Both ends are included, so a boundary shared by two bands lies in both.
            return value >= low && value <= high;
        }
    }

    protected final Band[] bands;
    /** Steps of all bands together. */
    protected final int totalSteps;
    /** Title of the curve. */
    protected String label;

    public RatioCurve(Band[] bands) {
        this(bands, "");
    }

    public RatioCurve(Band[] bands, String label) {
        // One step of the position per band step.
        super(1.0F / countSteps(bands));
        this.bands = bands;
        this.totalSteps = countSteps(bands);
        this.label = label;
        this.decimals = decimalsOf(bands);
    }

    private static int countSteps(Band[] bands) {
        int total = 0;
        for (Band band : bands) {
            total += band.count;
        }
        return total;
    }

    /** Decimal places the finest step needs, at most 3; e.g. 0.5 needs 1 and 0.01 needs 2. */
    private static int decimalsOf(Band[] bands) {
        int decimals = 0;
        for (Band band : bands) {
            float step = band.step;
            int d = 0;
            // At most 3 places; the tolerance absorbs float error as in LinearRange.
            while (d < 3 && Math.abs(step - Math.round(step)) > 1.0E-4F) {
                step *= 10.0F;
                d++;
            }
            decimals = Math.max(decimals, d);
        }
        return decimals;
    }

    public final Band[] getBands() {
        return bands;
    }

    /** Value to its 0..1 position: the steps below it, counted through the bands, over all steps. */
    @Override
    public float toNormalized(float value) {
        // A value at or below the first band's low maps to 0. An empty curve also maps to 0, which
        // keeps the division below from seeing a zero total.
        if (totalSteps == 0 || value <= bands[0].low) {
            return 0.0F;
        }
        float steps = 0.0F;
        for (Band band : bands) {
            // The first band whose high reaches the value holds it.
            if (value <= band.high) {
                if (band.count > 0 && band.high > band.low) {
                    // A value in a gap below this band's low counts as the band's start. Example:
                    // bands 0–100 by 0.1 (1000 steps) and 100–1000 by 1 (900 steps) give 1900
                    // steps in all. The value 50 sits at 500/1900 ≈ 0.263, and 200 at (1000 + 100)
                    // / 1900 ≈ 0.579.
                    steps += Math.max(0.0F, (value - band.low) / (band.high - band.low)) * band.count;
                }
                return steps / totalSteps;
            }
            steps += band.count;
        }
        // Values above the last band's high map to 1.
        return 1.0F;
    }

    /** 0..1 position to the value, found in the band holding that step. */
    @Override
    public float fromNormalized(float normalized) {
        // Positions outside 0..1 are clamped first.
        float steps = Math.min(1.0F, Math.max(0.0F, normalized)) * totalSteps;
        for (Band band : bands) {
            // A position exactly on a boundary resolves to the lower band's high.
            if (steps <= band.count) {
                // A band with no steps yields its low.
                return band.count == 0 ? band.low : band.low + (band.high - band.low) * (steps / band.count);
            }
            steps -= band.count;
        }
        // Fallback: the top of the last band.
        return bands[bands.length - 1].high;
    }

    @Override
    public String getName() {
        return label;
    }

    /** Inverse of {@link #toDisplayValue(float)}. */
    public float fromDisplayValue(float value) {
        // Returns a 0..1 position, not a value.
        return toNormalized(value);
    }

    /** The value as a plain number with the curve's decimals. */
    public String formatDetail(float normalized) {
        return Formatter2.formatDecimal(fromNormalized(normalized), getPrecision(), false);
    }

    /** The finer text of a position; by default the plain number. */
    public String formatValueFine(float normalized) {
        return formatDetail(normalized);
    }

    /** Text of a position without unit. */
    public String valueText(float normalized) {
        return formatDetail(normalized);
    }

    /** Text of a position with unit. */
    public String displayText(float normalized) {
        // The unit is appended without a space.
        return formatValue(normalized) + getUnit();
    }

    /** Short text of a position, e.g. under a knob. */
    public String formatShort(float normalized) {
        return formatValue(normalized);
    }

    @Override
    public String formatValue(float normalized) {
        // formatValue goes through valueText, so overriding valueText also changes formatShort and
        // displayText.
        return valueText(normalized);
    }

    @Override
    public String formatWithUnit(float normalized) {
        return displayText(normalized);
    }
}
