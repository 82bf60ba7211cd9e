/*
 * Delay range whose base linear scale counts samples while callers work in milliseconds:
 * toNormalized rounds milliseconds times samples-per-ms to whole samples, fromNormalized divides
 * back, and the index methods use the base sample mapping directly, bypassing that conversion.
 */
package lorviDex.delay2;

import lorviDex.format.Formatter2;
import lorviDex.scales.LinearInfo;

public class DelayRange extends LinearInfo {

    // Samples per millisecond at the given sample rate.
    private final int samplesPerMs;

    public DelayRange(int max) {
        this(max, 96000);
    }

    public DelayRange(int max, int sampleRate) {
        super(0.0f, max, 1.0f, " ms", 0);
        // Integer division: 96000 gives 96, while 44100 would give 44 and drop the remainder.
        this.samplesPerMs = sampleRate / 1000;
        this.label = "Delay";
    }

    @Override
    public final float toIndex(float f) {
        return super.toNormalized(f);
    }

    @Override
    public final float fromIndex(float f) {
        return super.fromNormalized(f);
    }

    @Override
    public final float toNormalized(float f) {
        return super.toNormalized((float) Math.round(f * (float) this.samplesPerMs));
    }

    @Override
    public final float fromNormalized(float f) {
        return super.fromNormalized(f) / (float) this.samplesPerMs;
    }

    @Override
    public final String formatWithUnit(float f) {
        return Formatter2.formatDecimal(this.fromNormalized(f), 2, false);
    }
}
