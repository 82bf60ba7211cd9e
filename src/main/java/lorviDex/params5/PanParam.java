/*
 * Pan from -100 to 100 in steps of 1, defaulting to the normalized middle 0.5, which is 0; shown
 * as a whole number, and getStepCount returns 1.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class PanParam extends RangeParam {

  PanParam() {
    super(-1e2f, 1e2f, 1);
    defaultValue = 0.5f;
  }

  public final String getName() {
    return "Pan";
  }

  public final String formatWithUnit(float norm) {
    return formatValue(norm);
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 0, false);
  }

  public final int getStepCount() {
    return 1;
  }
}
