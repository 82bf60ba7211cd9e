package lorviDex.util3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A result that arrives later. Callbacks given to {@link #then} run once it is resolved (at once
 * if it already is), on the thread that resolves it. A promise resolves only once; later
 * resolves are ignored.
 */
public class Promise<T>
{
    /**
     * Guarded by this; resolve empties it.
     */
    private final List<Runnable> callbacks = new ArrayList<>();
    private boolean done;
    private T value;
    /** Count of promises added with {@link #add} that have not resolved yet. */
    private int pending;

    public static <T> Promise<T> of(T value)
    {
        final Promise<T> promise = new Promise<>();
        promise.resolve(value);
        return promise;
    }

    public final void resolve(T result)
    {
        final List<Runnable> toRun;
        synchronized (this) {
            if (done) return;
            done = true;
            value = result;
            // done and value are set before waiters wake, so await returns the result.
            notifyAll();
            // Callbacks are copied and then run outside the lock, so one can call then on this
            // promise without deadlock; that call runs at once because done is already set.
            toRun = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        // Callbacks run in the order they were added. An exception stops the rest and reaches
        // resolve's caller, with the promise already done.
        for (Runnable r : toRun) r.run();
    }

    public final synchronized boolean isDone()
    {
        return done;
    }

    /**
     * Blocks until the promise is resolved and returns the result. An interrupt stops the wait
     * early, returns null and keeps the thread's interrupt flag set.
     */
    public final synchronized T await()
    {
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return value;
    }

    /**
     * Runs the callback with the result once resolved. The returned promise resolves with the same
     * result after the callback has run.
     */
    public final Promise<T> then(Consumer<? super T> callback)
    {
        final Promise<T> next = new Promise<>();
        final Runnable step = () -> {
            // value is read without the lock, but only after done was set under it, so the result
            // is visible. If the callback throws, next never resolves.
            callback.accept(value);
            next.resolve(value);
        };
        boolean runNow;
        synchronized (this) {
            // The check and the add share one lock, so a concurrent resolve cannot miss the
            // callback.
            runNow = done;
            if (!runNow) callbacks.add(step);
        }
        if (runNow) step.run();
        return next;
    }

    /**
     * Makes this promise also wait for the other one: it resolves with null once every promise
     * added so far has resolved.
     */
    public final void add(Promise<?> other)
    {
        synchronized (this) {
            // Counted before then, because then runs the callback at once when other is already
            // done. This promise resolves the first time pending reaches zero; promises added
            // after that are ignored.
            pending++;
        }
        other.then(ignored -> {
            boolean last;
            synchronized (this) {
                last = --pending == 0;
            }
            if (last) resolve(null);
        });
    }

    /**
     * Returns this promise. The work behind a promise is queued when the promise is made (see
     * MainThreadExecutor.supplyOnMain), so there is nothing left to start.
     */
    public final Promise<T> start()
    {
        return this;
    }
}
