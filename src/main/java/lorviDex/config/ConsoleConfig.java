package lorviDex.config;

/**
 * Channel table of a console: how many channels each bank has and, once the counts are set,
 * where each bank starts. A subclass sets the counts in its constructor and then calls
 * {@link #computeOffsets()}; banks are laid out one after the other in the order of the fields.
 */
public abstract class ConsoleConfig
{
  /** One bank of channels: its size and the index of its first channel. */
  public static final class Bank
  {
    public int count;
    public int offset;
  }

  public final Bank inputs = new Bank();
  public final Bank lines = new Bank();
  public final Bank auxes = new Bank();
  public final Bank linkedAuxes = new Bank();
  public final Bank fxBuses = new Bank();
  public final Bank mains = new Bank();
  public final Bank groups = new Bank();

  /** Sets each bank's offset to the sum of the counts of the banks before it. */
  protected final void computeOffsets()
  {
    int offset = 0;
    // The order of this array is the layout order; moving a bank shifts every later offset. Counts
    // changed after this call leave the offsets stale until it runs again.
    for ( Bank bank : new Bank[] { inputs, lines, auxes, linkedAuxes, fxBuses, mains, groups } )
    {
      bank.offset = offset;
      offset += bank.count;
    }
  }

  /** Id of the table's format, e.g. for stored files. */
  public abstract String getFormatId();
}
