/*
 * Single callback, invoked by PeriodicTask, Watchdog and DeadlineWatchdog when a period or
 * deadline elapses.
 */
package lorviDex.timer;

public abstract interface TimeoutListener
{
  public abstract void timeout();
}
