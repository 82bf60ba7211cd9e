package lorviDex.params5;

/**
 * Release of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class GateReleaseParam extends LabeledParam {

  public GateReleaseParam() {
    // Only a name is given, so the range is left at the plain 0 to 1.
    super("Release");
  }
}
