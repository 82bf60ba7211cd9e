package lorviDex.params5;

/**
 * Thr of a channel's dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class DynThresholdParam extends LabeledParam {

  public DynThresholdParam() {
    // Only a name is given, so the value is a plain linear 0 to 1.
    super("Thr");
  }
}
