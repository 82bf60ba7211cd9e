/*
 * Schedules itself on an executor, either once or at a fixed rate, and calls its TimeoutListener
 * on each run while running is set. start schedules, stop cancels and clears the future, and
 * restart reschedules a task that has a future. The one-shot variant clears running on its first
 * run, so later runs do nothing.
 */
package lorviDex.timer;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PeriodicTask implements Runnable
{
  public PeriodicTask(ScheduledThreadPoolExecutor timer) {
    executor = timer;
  }
  
  private boolean oneShot;
  
  // the byte parameter only selects the one-shot variant
  public PeriodicTask(ScheduledThreadPoolExecutor timer, int initialDelayMs, byte oneShot)
  {
    this(timer);
    
    this.initialDelayMs = initialDelayMs;
    periodMs = initialDelayMs;
    
    this.oneShot = true;
  }
  
  public PeriodicTask(ScheduledThreadPoolExecutor timer, int interval)
  {
    this(timer);
    initialDelayMs = interval;
    periodMs = interval;
    

    oneShot = false;
  }
  
  public PeriodicTask(ScheduledThreadPoolExecutor timer, int initialDelay, int interval)
  {
    this(timer);
    initialDelayMs = initialDelay;
    periodMs = interval;
    

    oneShot = false;
  }
  
  public final void start()
  {
    // Calls made while running are ignored, so start never schedules the task twice.
    if (running) {
      return;
    }
    running = true;
    try
    {
      if (oneShot) {
        // A one-shot task runs once after initialDelayMs; a repeating task first runs after
        // initialDelayMs, then every periodMs.
        future = executor.schedule(this, initialDelayMs, TimeUnit.MILLISECONDS);
      } else {
        future = executor.scheduleAtFixedRate(this, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
      }
    }
    catch (RejectedExecutionException ex) {
      // If the executor refuses the task, for example after shutdown, running is reset so a later
      // start can try again.
      stop();
    }
  }
  
  public final void stop()
  {
    running = false;
    if (future != null)
    {
      // cancel(true) may interrupt the thread running this task; Thread.interrupted then clears
      // the calling thread's interrupt flag. This matters when stop is called from within run, as
      // DeadlineWatchdog does.
      future.cancel(true);
      future = null;
      Thread.interrupted();
    }
  }
  
  public final void restart()
  {
    // Only a task with a future is rescheduled, so before start or after stop this does nothing;
    // running is left as it is.
    if (future == null) { return;
    }
    future.cancel(true);
    if (!executor.isShutdown()) {
      if (oneShot) {
        future = executor.schedule(this, initialDelayMs, TimeUnit.MILLISECONDS);
      } else {
        // Unlike start, the first repeating run waits periodMs instead of initialDelayMs.
        future = executor.scheduleAtFixedRate(this, periodMs, periodMs, TimeUnit.MILLISECONDS);
      }
    }
  }
  
  @Override
	public void run()
  {
    // Runs that come after stop, and repeat runs of a one-shot task, return here without calling
    // the listener.
    if (!running) {
      return;
    }
    
    if (oneShot) {
      running = false;
    }
    try
    {
      if (listener != null) {
        listener.timeout();
      }
    }
    catch (Throwable e) {
      // The throwable is printed and rethrown; a fixed-rate schedule whose run throws gets no
      // further runs.
      e.printStackTrace(); throw e;
    }
  }
  
  public boolean running = false;
  public TimeoutListener listener;
  private ScheduledFuture<?> future;
  /**
   * These defaults stay in effect only when the constructor taking just the executor is used.
   */
  public int initialDelayMs = 6000;
  public int periodMs = 5000;
  private final ScheduledExecutorService executor;
}
