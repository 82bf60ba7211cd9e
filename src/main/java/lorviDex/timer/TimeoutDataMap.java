/*
 * Collects values by string key, each with the processor that will handle it. On timeout it hands
 * every pending value to its processor and clears the map. The map's own lock guards puts and the
 * flush, so a put made during a flush waits until the flush ends. Putting an existing key replaces
 * the earlier value before it is processed.
 */
package lorviDex.timer;

import lorviDex.dispatch2.TimeoutDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class TimeoutDataMap<T>
  implements TimeoutListener
{
  public TimeoutDataMap(int timeoutMs, TimeoutDispatcher dispatch)
  {
    entries = new HashMap();
    
    // The watchdog waits 1000 ms first and then timeoutMs between checks; it is not started here.
    watchdog = new Watchdog(timeoutMs);
    
    // A dispatcher that does not implement LimitedDataProcessor makes construction throw
    // ClassCastException.
    processor = (LimitedDataProcessor<T>) dispatch;
    
    watchdog.listener = this;
  }
  
  public final void put(String key, T value)
  {
    synchronized (this)
    {
      entries.put(key, new Entry(processor, value));
    }
  }
  
  public final <X> void putWithProcessor(String key, X value, LimitedDataProcessor<X> entryProcessor)
  {
    synchronized (this)
    {
      entries.put(key, new Entry(entryProcessor, value));
    }
  }

  /** Hands every pending value to its processor and empties the map. */
  @Override
	public final void timeout()
  {
    synchronized (this)
    {
      // Processors run while the lock is held, so a slow processor delays every put.
      for (Entry entry : entries.values()) {
        entry.processor.processLimitedData(entry.value);
      }
      entries.clear();
    }
  }
  
  public final Map<String, Entry<?>> entries;
  private final LimitedDataProcessor<T> processor;
  public final Watchdog watchdog;
  
  static final class Entry<T>
  {
    Entry(LimitedDataProcessor<T> proc, T val)
    {
      value = val;
      processor = proc;
    }
    
    final T value;
    final LimitedDataProcessor<T> processor;
  }
}
