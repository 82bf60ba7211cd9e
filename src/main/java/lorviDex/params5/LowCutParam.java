package lorviDex.params5;

/**
 * Low Cut of a dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class LowCutParam extends LabeledParam {

  public LowCutParam() {
    // Nothing but the label is passed; the base gives the rest.
    super("Low Cut");
  }
}
