package lorviDex.recorder;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

/**
 * The base of a recorder that also keeps the level summary of its recordings as the console reports it: how
 * many there are, the highest and the lowest level, and the range between them.
 */
public abstract class RecordingSummary extends RecorderBase {
  /**
   * All four start at 0; range is held as its own property beside max and min.
   */
  public final Property<Integer> count = DataAdapter.ofValue(0);
  public final Property<Integer> max = DataAdapter.ofValue(0);
  public final Property<Integer> min = DataAdapter.ofValue(0);
  public final Property<Integer> range = DataAdapter.ofValue(0);

  public RecordingSummary(StatusSource source) {
    super(source);
  }
}
