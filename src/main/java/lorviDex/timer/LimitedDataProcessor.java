/*
 * Callback that receives one value of type T to process, as TimeoutDataMap does for each entry
 * when it flushes.
 */
package lorviDex.timer;

public abstract interface LimitedDataProcessor<T>
{
  public abstract void processLimitedData(T data);
}
