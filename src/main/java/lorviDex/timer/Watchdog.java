/*
 * Runnable loop that first sleeps, then calls its listener every timeoutMs while running is true
 * and fed is false.
 */
package lorviDex.timer;

public final class Watchdog implements Runnable
{
  public Watchdog() {}
  
  public Watchdog(int timeout)
  {
    initialDelayMs = 1000;
    timeoutMs = timeout;
  }
  
  @Override
	public final void run()
  {
    fed = false;
    try
    {
      // An interrupt only cuts a sleep short; the loop goes on while running is true, so stopping
      // requires setting running to false.
      Thread.sleep(initialDelayMs);
    }
    catch (InterruptedException e) {}
    // running defaults to false, so it must be set true before run starts, or the loop exits at
    // once.
    while (running) {
      try
      {
        // fires the listener unless the watchdog was fed during the last period
        if ((running) && (!fed) && (listener != null)) {
          listener.timeout();
        }
        fed = false;
        
        Thread.sleep(timeoutMs);
      }
      catch (InterruptedException e) {}
    }
  }
  
  public Thread thread;
  private boolean fed = true;
  public boolean running = false;
  TimeoutListener listener;
  private int initialDelayMs = 6000;
  private int timeoutMs = 5000;
}
