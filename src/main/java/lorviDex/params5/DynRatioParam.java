package lorviDex.params5;

import lorviDex.scales.ValueList;

/**
 * Ratio of a channel's dynamics module, held as the index of its entry. Nothing gives this
 * console's list, so it takes the ratios its neighbour RatioChoiceParam lists: 2, 4, 8, 20 and 100.
 */
public final class DynRatioParam extends ValueList {

  public DynRatioParam() {
    // The value is an index: 0 is 2:1 and 4 is 100:1, each followed by ":1".
    super("Ratio", new float[]{2f, 4f, 8f, 20f, 100f}, ":1");
  }
}
