package lorviDex.logging;

import java.util.concurrent.TimeUnit;

/**
 * Runs a task at most once every five seconds.
 */
public final class Throttle {

  /**
   * In seconds.
   */
  private final long interval;
  /**
   * Starts at zero, so the first call runs only if nanoTime is at least five seconds away from
   * zero.
   */
  private long       lastRun;

  public Throttle() {
    interval = 5L;
  }

  public final void runThrottled(final Runnable runnable) {
    final long now = System.nanoTime();
    // The elapsed time is truncated to whole seconds, so 4.9 s still counts as 4 and is skipped.
    if (TimeUnit.NANOSECONDS.toSeconds(now - lastRun) >= interval) {
      lastRun = now;
      runnable.run();
    }
  }
}
