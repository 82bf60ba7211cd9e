/*
 * A BaseParam built with 3, 60 and 1, named Depth, shown as a whole number.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;

public final class DepthParam extends BaseParam {

  DepthParam() {
    super(3, 60, 1);
  }

  public final String getName() {
    return "Depth";
  }

  public final String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), 0, false);
  }
}
