/*
 * Counts ticks and checks the wall clock on every tenth one. The first sampled tick after start
 * records startTime; later samples fire the listener once the elapsed time reaches timeoutMillis.
 * If the clock moves backwards, measuring restarts from the current time.
 */
package lorviDex.timing2;

import lorviDex.timer.TimeoutListener;

public final class TimeoutCounter {

    private final long timeoutMillis;
    private final TimeoutListener listener;
    public boolean active;
    public boolean repeat;
    private int tickCount = 0;
    private long startTime = 0L;

    public TimeoutCounter(long timeoutMillis, TimeoutListener listener) {
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    public final void start() {
        this.active = true;
        // tickCount is not reset, so the first sample may come sooner than ten ticks after start.
        this.startTime = 0L;
    }

    public final void tick() {
        if (this.active) {
            ++this.tickCount;
            if (this.tickCount == 10) {
                this.tickCount = 0;
                // Example: timeout 1000 with ticks every 50 ms samples every 500 ms, firing about
                // 1000 ms after the first sample.
                long currentTimeMillis = System.currentTimeMillis();
                if (this.startTime == 0L) {
                    this.startTime = currentTimeMillis;
                } else {
                    long elapsedMillis = currentTimeMillis - this.startTime;
                    if (elapsedMillis < 0L) {
                        this.startTime = currentTimeMillis;
                    } else if (elapsedMillis >= this.timeoutMillis) {
                        this.listener.timeout();
                        // With repeat set, the counter deactivates after firing once; otherwise it
                        // fires on every tenth tick past the limit.
                        if (this.repeat) {
                            this.active = false;
                        }
                    }
                }
            }
        }
    }
}
