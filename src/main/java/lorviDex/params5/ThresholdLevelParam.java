package lorviDex.params5;

/**
 * Thr of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class ThresholdLevelParam extends LabeledParam {

  public ThresholdLevelParam() {
    // Named "Thr" like the dB thresholds, but a plain 0 to 1 value.
    super("Thr");
  }
}
