/*
 * Keeps an exponential moving average in value: setWindow turns a sample count into a blend weight
 * alpha, and each update mixes one new sample into value.
 */
package lorviDex.geometry;

public final class ExponentialSmoother {

    public float value;

    private float alpha;
    private float keep;

    public ExponentialSmoother (final int sampleStabilization) {
        setWindow(sampleStabilization);
    }


    public final void setWindow (int sampleStabilization) {
        // A window of 4 gives alpha 0.25 and keep 0.75.
        alpha = (1f / (float) sampleStabilization);
        keep = 1f - alpha;
    }


    public final float update (float newValue) {
        value = value * keep + newValue * alpha;
        return value;
    }
}
