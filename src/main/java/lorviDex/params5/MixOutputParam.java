package lorviDex.params5;

/**
 * Output of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class MixOutputParam extends LabeledParam {

  public MixOutputParam() {
    // Same name as TargetOutputParam; only the type tells them apart.
    super("Output");
  }
}
