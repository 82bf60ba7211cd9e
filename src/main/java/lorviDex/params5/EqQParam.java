package lorviDex.params5;

/**
 * Q of a channel's EQ band: nothing gives this family's own range, so it takes its neighbour's,
 * {@link QParam}'s curve (0.443 to 10), shown with two decimals.
 */
public final class EqQParam extends LabeledParam {

  public EqQParam() {
    // A null unit shows Q as a bare number, e.g. 0.443 as 0.44.
    super(0.443f, 10f, 180f, null, 2, "Q", 0.5f);
  }
}
