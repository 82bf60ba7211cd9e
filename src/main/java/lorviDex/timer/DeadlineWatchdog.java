/*
 * Checks a deadline against System.nanoTime every 10 seconds through a PeriodicTask. Once the
 * deadline has passed, it notifies the wrapped listener and stops the task. The task is created
 * here but not started.
 */
package lorviDex.timer;


import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DeadlineWatchdog
  implements TimeoutListener
{
  public DeadlineWatchdog(ScheduledThreadPoolExecutor timer, TimeUnit unit, TimeoutListener dataHandler)
  {
    // The first check comes 10000 ms after start, then one every 10000 ms.
    task = new PeriodicTask(timer, 10000, 10000);
    
    tolerance = 10L;
    this.unit = unit;
    
    delegate = dataHandler;
    task.listener = this;
  }
  
  /** Notifies the delegate and stops checking once {@code deadline} (in nanoTime) has passed. */
  @Override
	public final void timeout()
  {
    // The comparison uses raw nanoTime values, so deadline must be derived from System.nanoTime,
    // not from wall-clock time.
    if (System.nanoTime() >= deadline) {
      delegate.timeout();
      task.stop();
    }
  }
  
  public long deadline;
  public final PeriodicTask task;
  public final long tolerance;
  public final TimeUnit unit;
  private final TimeoutListener delegate;
}
