/*
 * Input gain from -20 to 0 dB in 0.5 dB steps, labelled Input, shown with one decimal and a dB
 * suffix.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.RangeParam;

public final class InputGainParam extends RangeParam {

  public InputGainParam() {
    super(-20, 0, 0.5f);
    label = "Input";
  }

  public final String formatWithUnit(float norm) {
    return formatValue(norm) + " dB";
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 1, false);
  }
}
