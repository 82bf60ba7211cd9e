package lorviDex.params5;

/**
 * Input of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class TargetInputParam extends LabeledParam {

  public TargetInputParam() {
    // Only the label is passed; the base gives range and default.
    super("Input");
  }
}
