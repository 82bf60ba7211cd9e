/*
 * Abstract base that resends a buffer on each timer period and escalates to a parent listener.
 * begin builds the buffer once through buildBuffer, resets counters and starts the timer; each
 * timeout flushes the buffer to the channel. lastTime is only reset here, never advanced, so the
 * escalation test depends on whoever writes it.
 */
package lorviDex.timing2;

import lorviDex.button.DefaultTimer;
import lorviDex.net2.IoChannel;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.util.concurrent.TimeUnit;

public abstract class TimedSender implements TimeoutListener {
    protected final PeriodicTask timer;
    protected final IoChannel handler;
    protected byte[] buffer;
    public long lastTime = 0L;
    private final long timeoutNanos;
    private final TimeoutListener parent;
    private int retries = 0;

    public TimedSender(IoChannel handler, TimeoutListener parent, int timeoutMs, int periodMs) {
        // A first argument of 0 with the given period drives timeout.
        this.timer = new DefaultTimer(0, periodMs);
        this.handler = handler;
        this.timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        this.parent = parent;
        this.timer.listener = this;
    }

    public final PeriodicTask getTimer() {
        return this.timer;
    }

    protected abstract byte[] buildBuffer();

    public final void begin() {
        this.lastTime = 0L;
        this.retries = 0;
        this.buffer = this.buildBuffer();
        this.timer.start();
    }

    public final void finish() {
        // Stops resending and clears counters, so a later begin starts fresh.
        this.timer.stop();
        this.retries = 0;
        this.lastTime = 0L;
    }

    @Override
    public void timeout() {
        this.flush();
        // A timeout of 0 disables escalation, but the buffer is still resent every period.
        if (this.timeoutNanos == 0L) {
            return;
        }

        // The first five timeouts after begin never escalate. After that, the parent fires on
        // every period while nanoTime minus lastTime exceeds the timeout.
        if (this.retries < 5) {
            ++this.retries;
        } else if (System.nanoTime() - this.lastTime > this.timeoutNanos) {
            this.parent.timeout();
        }
    }

    protected void flush() {
        handler.send(buffer);
    }
}
