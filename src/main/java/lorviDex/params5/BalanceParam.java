/*
 * Balance from -6 to 6 in 0.1 steps, defaulting to the normalized middle 0.5, which is 0; it shows
 * with one decimal and no unit.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class BalanceParam extends RangeParam {

  BalanceParam() {
    super(-6, 6, 0.1f);
    defaultValue = 0.5f;
  }

  public final String getName() {
    return "Balance";
  }

  public final String formatWithUnit(float norm) {
    return formatValue(norm);
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 1, false);
  }
}
