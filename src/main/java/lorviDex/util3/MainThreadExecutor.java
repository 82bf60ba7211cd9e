/*
 * Turns the consumer thread into an executor that runs queued runnables in order on its own
 * thread, with room for 20000. Calls made from that thread run at once instead of being queued, so
 * the thread never waits on itself. Results come back through promises. drainAndStop waits for
 * queued work by posting a marker that runs only once the queue is empty, then stops the thread.
 */
package lorviDex.util3;

import lorviDex.util.Functions;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainThreadExecutor extends lorviDex.util3.ConsumerThread
{
    private Throwable lastError;

    public MainThreadExecutor(String name)
    {
        super(new lorviDex.util3.MainThreadExecutor.NoopHandler(), name, 20000);
    }

    /**
     * Executes the supplier on the main thread and returns the promised result.
     *
     * @return a promise
     */
    public final <T> Promise<T> chainOnMain(Functions<Promise<T>> supplier)
    {
        final Promise<T> promise = new Promise<>();
        if (this.thread == Thread.currentThread())
        {
            // On the executor thread the supplier's own promise is returned directly.
            return supplier.get();
        }
        // The returned promise resolves once the supplied promise does.
        this.enqueue(() -> supplier.get().then(promise::resolve));
        return promise;
    }

    /**
     * Executes the supplier on the main thread and returns the promised result.
     *
     * @return a promise
     */
    public final <T> Promise<T> supplyOnMain(Functions<T> supplier)
    {
        final Promise<T> promise = new Promise<T>();
        if (this.thread == Thread.currentThread())
        {
            promise.resolve(supplier.get());
            return promise;
        }
        this.enqueue(() -> promise.resolve(supplier.get()));
        return promise;
    }

    /**
     * Executes the runnable on the main thread
     */
    public final void runOnMain(Runnable runnable)
    {
        if (this.thread == Thread.currentThread())
        {
            runnable.run();
            return;
        }
        this.enqueue(runnable);
    }

    public boolean enqueue(Runnable runnable)
    {
        return super.offer(runnable);
    }

    /**
     * Stops the main thread and waits for all enqueued actions to complete
     */
    public final void drainAndStop() throws InterruptedException
    {
        if (this.queue.isEmpty())
        {
            this.stop();
            return;
        }
        // Waits up to one second; on timeout the exception propagates and stop is not reached.
        this.awaitDrain(1_000L);
        this.stop();
    }

    /**
     * Waits for all enqueued actions to complete
     */
    public final void awaitDrain(long timeoutMS) throws InterruptedException
    {
        // The marker sets the flag and notifies under this object's monitor, so the waiter cannot
        // miss it between its check and its wait.
        final AtomicBoolean drained = new AtomicBoolean(false);
        this.postWhenIdle(() -> {
            synchronized (this)
            {
                drained.set(true);
                this.notifyAll();
            }
        });
        synchronized (this) {
            if (drained.get())
            {
                return;
            }
            // Waits at most timeoutMS once; if the flag is still unset afterwards, an
            // InterruptedException is thrown.
            this.wait(timeoutMS);
            if (drained.get())
            {
                return;
            }
        }
        throw new InterruptedException();
    }

    private void postWhenIdle(Runnable action)
    {
        // While the queue is non-empty, the action re-posts itself behind the current items, so it
        // runs only when it finds the queue empty.
        if (this.queue.isEmpty())
        {
            this.enqueue(action);
            return;
        }
        this.enqueue(() -> postWhenIdle(action));
    }


    // Overrides ////////////////////////////////////////////////////////////////////

    @Override
    protected void onError(Throwable e) {
        // Keeps the most recent error as well as printing it.
        super.onError(e);
        this.lastError = e;
    }

    @Override
    public boolean offer(Object task)
    {
        // Routes base offers through enqueue; a task that is not a Runnable fails the cast.
        return this.enqueue((Runnable) task);
    }

    /**
     * Runs each item as a runnable and accepts it, so the loop never ends by refusal and onDrained
     * does nothing.
     */
    final static class NoopHandler implements lorviDex.util3.ConsumerThread.ItemHandler
    {
        public final void onDrained() {
        }

        public final boolean accept(Object task) {
            ((Runnable) task).run();
            return true;
        }
    }
}
