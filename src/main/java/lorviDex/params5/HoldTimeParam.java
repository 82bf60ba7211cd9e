package lorviDex.params5;

/**
 * Hold of a channel's dynamics module. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class HoldTimeParam extends LabeledParam {

  public HoldTimeParam() {
    // Only the name sets it apart from the other plain values.
    super("Hold");
  }
}
