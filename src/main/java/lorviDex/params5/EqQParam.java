package lorviDex.params5;

/**
 * Q of a channel's EQ band. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class EqQParam extends LabeledParam {

  public EqQParam() {
    super("Q");
  }
}
