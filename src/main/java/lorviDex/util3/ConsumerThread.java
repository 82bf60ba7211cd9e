/*
 * Runs one background thread that takes queued items and passes them to a handler until it is
 * stopped or the handler refuses an item. offer adds to a bounded queue, waiting while fewer than
 * two slots remain. A consumer that is not running rejects offers once the queue is that full.
 * stop interrupts the thread, waits up to half a second for it, then clears the queue.
 */
package lorviDex.util3;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Generic thread consumer.
 */
public class ConsumerThread<T> implements Runnable
{
    public boolean running;
	public int maxWaitSteps = 50;
    Thread thread;
    private final lorviDex.util3.ConsumerThread.ItemHandler<T> handler;
    private final String threadName;
    protected final LinkedBlockingQueue<T> queue;

    public ConsumerThread(lorviDex.util3.ConsumerThread.ItemHandler<T> handler, String threadName, int capacity)
    {
        this.handler = handler;
        this.threadName = threadName;
        this.queue = new LinkedBlockingQueue<>(capacity);
    }

    public boolean offer(T task)
    {
        final boolean wasRunning = this.running;
        try {
			// Keeps at least one slot spare. Gives up when not running, after maxWaitSteps sleeps
			// of 150 ms (50 steps by default, about 7.5 s), or when the consumer thread itself
			// offers, since it cannot drain the queue while sleeping.
			if (this.queue.remainingCapacity() < 2) {
				int waited = 0;
				while (this.queue.remainingCapacity() < 2) {
					if (!this.running)
						return false;
					if (waited >= this.maxWaitSteps)
						return false;
					if (this.thread == Thread.currentThread())
						return false;
					Thread.sleep(150L);
					waited++;
				}
			}
			// put blocks if the queue filled again between the check and here.
			this.queue.put(task);
        }
		catch (InterruptedException ex) {
            try {
                this.queue.put(task);
            } catch (InterruptedException ex1) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    public final void start()
    {
        if (this.running)
            return;
        this.running = true;
        this.thread = new Thread(this, threadName);
        this.thread.start();
    }

    public final void stop()
    {
        if (!this.running)
            return;
        this.running = false;
        Thread thread;
        if ((thread = this.thread) != null) {
            thread.interrupt();
            try {
                thread.join(500L);
            } catch (InterruptedException ignored) {
            }
            this.thread = null;
        }
        synchronized (this.queue) {
            this.queue.clear();
        }
    }

    public void run()
    {
        boolean drained = false;
        // A handler answering false ends the loop and triggers onDrained. Clearing running ends
        // the loop without calling onDrained.
        while (this.running) {
            try {
                T task = queue.take();
                if (!handler.accept(task)) {
                    drained = true;
                    break;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException))
                {
                    onError(e);
                }
            }
        }
        if (drained)
        {
            handler.onDrained();
        }
    }

    protected void onError(Throwable e) {
        e.printStackTrace();
    }

// Inner Classes /////////////////////////////////////////////////////////////////////

    public interface ItemHandler<T>
    {
        boolean accept(T task);
        void onDrained();
    }
}
