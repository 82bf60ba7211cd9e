/*
 * Release from 4 to 4000 ms on a curve with third argument 100, shown as a whole number;
 * formatLabel adds an ms suffix.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class ReleaseParam extends LabeledParam {

  public ReleaseParam() {
    super(4, 4000, 100, "Release");
  }

  public final String formatLabel(float norm) {
    return formatValue(norm) + " ms";
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 0, false);
  }
}
