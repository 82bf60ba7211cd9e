/*
 * Reports an exponentially smoothed interval between tick calls, in milliseconds. A gap above 3000
 * ms resets the average and is not reported. The first tick, with lastTime 0, is always such a
 * gap.
 */
package lorviDex.timing2;


public final class FrameRateTracker {
    private final DoubleListener callback;
    private double lastTime;
    private double smoothedInterval;

    public FrameRateTracker(DoubleListener callback) {
        this.callback = callback;
    }

    public final void tick() {
        long now = System.currentTimeMillis();
        double interval = now - this.lastTime;
        this.lastTime = (double) now;
        // Example: average 16, new gap 20 gives 16*0.75 + 20*0.25 = 17.
        if (interval <= 3000.0D) {
            if (this.smoothedInterval == 0.0D) {
                this.smoothedInterval = interval;
            } else {
                this.smoothedInterval = this.smoothedInterval * 0.75D + interval * 0.25D;
            }

            if (this.callback != null) {
                this.callback.onValue(this.smoothedInterval);
            }
        } else {
            // The next reported gap restarts the average from its raw value.
            this.smoothedInterval = 0.0D;
        }

    }
}
