/*
 * Shared blinker: a periodic task created with 10 and 600 calls timeout, which flips a boolean and
 * sends it to every registered listener. Adding the first listener starts the task, and removing
 * the last one stops it.
 */
package lorviDex.timing2;

import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BlinkTimer implements TimeoutListener {

    /**
     * Copy-on-write, so listeners can be added or removed while timeout iterates.
     */
    private final List<BooleanListener> listeners = new CopyOnWriteArrayList<>();
    public final PeriodicTask timer;
    private boolean state = false;

    public BlinkTimer(ScheduledThreadPoolExecutor executor) {
        this.timer = new PeriodicTask(executor, 10, 600);
        this.timer.listener = this;
    }

    public final void addListener(BooleanListener listener) {
        this.listeners.add(listener);
        // Only the transition from zero to one listener starts the task.
        if (this.listeners.size() == 1) {
            this.timer.start();
        }
    }

    public final void removeListener(BooleanListener listener) {
        this.listeners.remove(listener);
        if (this.listeners.isEmpty()) {
            this.timer.stop();
        }
    }

    @Override
    public final void timeout() {
        // The phase survives stop and restart, so blinking resumes from the last value.
        this.state = !this.state;
        try {
            for (BooleanListener listener : this.listeners) {
                listener.onBlink(this.state);
            }
        } catch (ConcurrentModificationException ignored) {
        }
    }
}
