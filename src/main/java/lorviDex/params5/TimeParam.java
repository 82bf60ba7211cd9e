/*
 * Time from 0 to 6 in whole steps, labelled Time, shown as a whole number with no unit.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class TimeParam extends RangeParam {

  public TimeParam() {
    super(0, 6, 1);
    label = "Time";
  }

  public final String formatWithUnit(float norm) {
    return formatValue(norm);
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 0, false);
  }
}
