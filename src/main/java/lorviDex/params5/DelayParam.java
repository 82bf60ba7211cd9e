/*
 * A choice parameter for delay, starting on the millisecond curve. setDelayMode sets the display
 * mode and replaces the curve. toSamples and fromSamples convert between the shown unit and 48 kHz
 * samples, always passing through milliseconds. The nested classes are the curves for each mode,
 * built on one linear base.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.math.MathUtil;
import lorviDex.params.ChoiceParameterBase;
import lorviDex.params.CurveBase;
import lorviDex.params.RangeParam;

public final class DelayParam extends ChoiceParameterBase {

    /** Samples per millisecond (48 kHz). */
    private static final float SAMPLES_PER_MS = 48f;
    /** Metres sound travels per millisecond. */
    private static final float METRES_PER_MS = 0.343f;
    /** Metres per foot. */
    private static final float METRES_PER_FOOT = 0.3048f;

    /** The mode last set with {@link #setDelayMode(int)}; 0 (milliseconds) until then. */
    private int delayMode;

    public DelayParam() {
        super(new DelayMsSpeed());
    }

    /**
     * The number of samples (at 48 kHz) a delay shown in the current mode stands for: mode 1 shows
     * metres, 2 samples (unscaled), 3 feet and any other mode milliseconds, as in
     * {@link #setDelayMode(int)}.
     */
    public final float toSamples(float value) {
        // Each mode converts to milliseconds first: 3.43 m in mode 1 is 10 ms, or 480 samples, and
        // 10 ft in mode 3 is about 8.89 ms, or about 426.5 samples.
        final float ms = switch (delayMode) {
            case 1 -> value / METRES_PER_MS;
            // Dividing here and multiplying below leaves mode 2 values unchanged.
            case 2 -> value / SAMPLES_PER_MS;
            case 3 -> value * METRES_PER_FOOT / METRES_PER_MS;
            default -> value;
        };
        return ms * SAMPLES_PER_MS;
    }

    /** The value shown in the current mode for a delay of the given number of samples; the inverse of {@link #toSamples(float)}. */
    public final float fromSamples(float samples) {
        // In mode 1, 480 samples give 10 ms and then 3.43 m.
        final float ms = samples / SAMPLES_PER_MS;
        return switch (delayMode) {
            case 1 -> ms * METRES_PER_MS;
            case 2 -> samples;
            case 3 -> ms * METRES_PER_MS / METRES_PER_FOOT;
            default -> ms;
        };
    }

    /**
     * Keeps delayMode and the curve in step; any mode outside 1 to 3 falls back to milliseconds,
     * like mode 0.
     */
    public final void setDelayMode(int mode) {
        this.delayMode = mode;
        this.curve = switch (mode) {
            case 1 -> new DelayMetersSpeed();
            case 2 -> new DelayUnscaled();
            case 3 -> new DelayFeetSpeed();
            default -> new DelayMsSpeed();
        };
    }

    public final String getName() {
        return "Delay";
    }

    public final String formatLabel(float norm) {
        return formatValue(norm) + " ms";
    }

    public final String formatValue(float norm) {
        return Formatter2.formatDecimal(fromNorm(norm), 2, false);
    }

    /**
     * Spans 0 to 500 in 0.002 steps; fromNorm scales the raw value by 0.3048/0.343, so a raw 343
     * reads 304.8, and toRaw multiplies by 0.343 and 3.28084 before normalizing.
     */
    static final class DelayMetersSpeed extends DelayCurve {

        DelayMetersSpeed() {
            super(5e2f, 2e-3f);
        }

        public final float fromNorm(float norm) {
            return fromRaw(norm) * 0.3048f / 0.343f;
        }

        public final float toRaw(float ms) {
            return toNorm(ms * 0.343f * 3.28084f);
        }
    }

    /**
     * Same span and step as the metres curve; toRaw multiplies by 48 and fromNorm divides by 48,
     * so 10 gives a raw 480, and its formatting methods return null.
     */
    static final class DelayFeetSpeed extends DelayCurve {

        DelayFeetSpeed() {
            super(5e2f, 2e-3f);
        }

        public final String formatLabel(float norm) {
            return null;
        }

        public final String formatValue(float norm) {
            return null;
        }

        public final float toRaw(float ms) {
            return toNorm(ms * 48f);
        }

        public final float fromNorm(float norm) {
            return fromRaw(norm) / 48f;
        }
    }

    /**
     * Linear base for the delay curves: CurveBase gets 0 and durationMs, toNorm subtracts offset
     * and divides by scale, and fromRaw clamps its input with MathUtil.clamp before reversing that
     * mapping.
     */
    static class DelayCurve extends CurveBase {

        public DelayCurve(float durationMs, float step) {
            super(0, durationMs, step);
        }

        public float toNorm(float ms) {
            return (ms - offset) / this.scale;
        }

        public float fromRaw(float norm) {
            return MathUtil.clamp(norm) * this.scale + offset;
        }

        public String formatLabel(float norm) {
            return null;
        }

        public String formatValue(float norm) {
            return null;
        }
    }

    /**
     * Default curve from 0 to 150 in 0.00125 steps; toRaw multiplies by 0.343 and fromNorm divides
     * by it, so a raw 34.3 reads as 100 ms.
     */
    static class DelayMsSpeed extends DelayCurve {

        DelayMsSpeed() {
            super(1.5e2f, 1.25e-3f);
        }

        /**
         * The byte argument only selects this overload.
         */
        protected DelayMsSpeed(byte _static) {
            super(1e2f, 1e-3f);
        }

        public float fromNorm(float norm) {
            return fromRaw(norm) / 0.343f;
        }

        public float toRaw(float ms) {
            return toNorm(ms * 0.343f);
        }

        public String formatLabel(float norm) {
            return formatValue(norm) + " ms";
        }

        public String formatValue(float norm) {
            return Formatter2.formatDecimal(fromNorm(norm), 2, false);
        }
    }

    /**
     * Mode 2 curve: a plain range from 0 to 500 in 0.002 steps with no conversion; its formatting
     * methods return null.
     */
    static final class DelayUnscaled extends RangeParam {

        DelayUnscaled() {
            super(0, 5e2f, 2e-3f);
        }

        public final String formatWithUnit(float norm) {
            return null;
        }

        public final String formatValue(float norm) {
            return null;
        }
    }
}
