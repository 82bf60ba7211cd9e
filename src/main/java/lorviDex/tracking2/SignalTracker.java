/*
 * Takes each frame of a float array and keeps, per bin, a hold count that grows while the bin
 * keeps rising and resets or shrinks when it stops, along with a smoothed trend, the previous
 * value, the frame average and the loudest bin. previous, trend and holdCounts must be allocated
 * by the caller to at least the frame length before the first frame. Sensitivity comes from a
 * DataAdapter through the inner listener and scales how much a rising trend adds. LevelWatcher
 * reads holdCounts to decide which knobs to lower.
 */
package lorviDex.tracking2;

import lorviDex.analysis.PeakIndexSource;
import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class SignalTracker implements DataListener<float[]>, PeakIndexSource {

    public final DataAdapter<Float> sensitivitySource;
    public final SensitivityListener sensitivityListener = new SensitivityListener();

    private int peakIndex;
    private int stableFrames = 0;
    public float[] previous;
    public float[] trend;
    public float average;
    public int[] holdCounts;
    public Property<float[]> output;
    float sensitivity = 0.05f;

    public SignalTracker(final DataAdapter<Float> source) {
        sensitivitySource = source;
        // Reads the current value once, so sensitivity is set before any change arrives.
        sensitivityListener.setSensitivity(source.getValue());
        source.addListener(sensitivityListener);
    }

    @Override
    public final int getPeakIndex() {
        return peakIndex;
    }

    @Override
    public final void dataChanged(float[] newValue, Object origin) {
        final float[] frame = newValue;
        final float sens = sensitivity;
        float maxValue = -Integer.MAX_VALUE;
        float total = 0;
        int maxIndex = 0;
        for (int i = 0; i < frame.length; i++) {
            final float val = frame[i];
            final float last = previous[i];
            final float lastTrend = trend[i];
            final float diff = val - last;
            final float hdiff = val - average;

            // A flat or falling bin resets its count when it is at most 0.1 above the previous
            // frame's average, and otherwise loses one.
            if (diff <= 0f) {
                if (hdiff <= 0.1f) {
                    holdCounts[i] = 0;
                } else {
                    holdCounts[i]--;
                }

            } else if (lastTrend >= 0f) {
                // The int count truncates the sum: with sens 0.05 and trend 10, a count of 3
                // becomes (int) 4.5 = 4; a rise while the trend is negative adds nothing.
                holdCounts[i] += (1f + sens * lastTrend);
            }

            // Exponential smoothing: trend 2 and diff 10 give 2.8.
            trend[i] = lastTrend * 0.9f + diff * 0.1f;
            previous[i] = val;

            if (val > maxValue) {
                maxValue = val;
                maxIndex = i;
            }
            total += val;
        }

        // a peak that stays in the same bin for long gets extra weight
        if (maxIndex == peakIndex) {
            stableFrames++;
        } else {
            stableFrames = 0;
        }
        // After more than 45 frames in a row with the same peak, that bin gains 2 more each frame
        // while its trend is not negative.
        if (stableFrames > 45) {
            if (trend[peakIndex] >= 0f) {
                holdCounts[peakIndex] += 2;
            }
        }

        peakIndex = maxIndex;
        // An empty frame makes this 0 / 0, so average becomes NaN.
        average = total / frame.length;

    }

    /**
     * Copies each new value into sensitivity; a null value fails when it is unboxed to float.
     */
    public final class SensitivityListener implements DataListener {

        private SensitivityListener() {
        }

        public final void setSensitivity(Float sensitivity) {
            SignalTracker.this.sensitivity = sensitivity;
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            setSensitivity((Float) newValue);
        }
    }

}
