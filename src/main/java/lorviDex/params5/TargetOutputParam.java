package lorviDex.params5;

/**
 * Output of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class TargetOutputParam extends LabeledParam {

  public TargetOutputParam() {
    // Same label as MixOutputParam; the two differ in type only.
    super("Output");
  }
}
