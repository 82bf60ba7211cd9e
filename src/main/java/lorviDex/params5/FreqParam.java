/*
 * Frequency from 20 to 20000 on a curve with third argument 960, labelled Freq; the label uses
 * frequency formatting, the value a whole number.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class FreqParam extends LabeledParam {

  public FreqParam() {
    super(20f, 2e4f, 9.6e2f, "Freq");
  }

  public final String formatLabel(float norm) {
    return Formatter2.formatFrequency(fromNorm(norm));
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 0, false);
  }
}
