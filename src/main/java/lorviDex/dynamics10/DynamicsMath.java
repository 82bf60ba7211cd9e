package lorviDex.dynamics10;

/**
 * DM7 dynamics scaling helpers.
 */
public final class DynamicsMath {
    /** Maps encoder step to dB with piecewise logarithmic/linear scaling. */
    public static float indexToDb(int step) {
        // Above step 95 the curve is linear: step 100 gives 20 - 43 = -23 dB.
        if (step > 95) return (0.2f * step) - 43.0f;
        // Step 95 gives -24 dB, where the two pieces nearly meet; step 0 gives log10(0), which is
        // negative infinity.
        return (float) ((Math.log10(step / 95.0d) * 51.0d) - 24.0d);
    }
}
