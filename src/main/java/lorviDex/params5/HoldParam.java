/*
 * Hold from 1 to 200 ms in 1 ms steps, shown as a whole number; formatWithUnit adds ms, as in 50
 * ms.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class HoldParam extends RangeParam {

  HoldParam() {
    super(1, 200, 1);
  }

  public final String getName() {
    return "Hold";
  }

  public final String formatWithUnit(float norm) {
    return formatValue(norm) + " ms";
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 0, false);
  }
}
