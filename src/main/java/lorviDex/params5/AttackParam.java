/*
 * Attack time from 0 to 120 ms in 1 ms steps, shown as a whole number; formatWithUnit adds ms, as
 * in 45 ms.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class AttackParam extends RangeParam {

  public AttackParam() {
    super(0, 120, 1);
  }

  public final String getName() {
    return "Attack";
  }

  public final String formatWithUnit(float norm) {
    return formatValue(norm) + " ms";
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 0, false);
  }
}
