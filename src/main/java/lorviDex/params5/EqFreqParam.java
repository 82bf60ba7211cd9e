package lorviDex.params5;

/**
 * Freq of a channel's EQ band. Nothing gives its range, so it is a plain 0 to 1 value, linear.
 */
public final class EqFreqParam extends LabeledParam {

  public EqFreqParam() {
    super("Freq");
  }
}
