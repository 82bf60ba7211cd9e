package lorviDex.params5;

/**
 * Range of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class GateRangeParam extends LabeledParam {

  public GateRangeParam() {
    // Only a name is given, so the range is left at the plain 0 to 1.
    super("Range");
  }
}
