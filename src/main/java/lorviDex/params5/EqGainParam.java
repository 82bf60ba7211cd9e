/*
 * Gain from -15 to 15 dB in 0.1 dB steps, defaulting to the normalized middle 0.5, which is 0 dB;
 * shown with one decimal, as in -3.5 dB.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class EqGainParam extends RangeParam {

  public EqGainParam() {
    super(-15, 15, 0.1f);
    defaultValue = 0.5f;
  }

  public final String getName() {
    return "Gain";
  }

  public final String formatWithUnit(float norm) {
    return formatValue(norm) + " dB";
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 1, false);
  }
}
