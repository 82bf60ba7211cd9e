/*
 * A curve parameter that carries a label, an optional suffix and a decimal count. formatLabel adds
 * the suffix through formatWithSuffix, and formatValue prints the converted value with the stored
 * decimals. fromRaw and toNorm only forward to fromNorm and toRaw.
 */
package lorviDex.params5;

import lorviDex.format.Formatter2;
import lorviDex.params.CurveParam;

public class LabeledParam extends CurveParam {
  private final String suffix;

  private final int decimals;

  public LabeledParam(float min, float max, float range, String label) {
    // Short form: no suffix, zero decimals and a default of 0.5.
    this(min, max, range, null, 0, label, 0.5f);
  }

  /** A plain 0 to 1 value, linear, under the label; for values whose range nothing gives. */
  public LabeledParam(String label) {
    this(0f, 1f, 0f, null, 2, label, 0.5f);
  }

  public LabeledParam(float min,
                      float max,
                      float range,
                      String suffix,
                      int dec,
                      String label,
                      float defaultValue) {
    super(min, max, range);
    this.suffix = suffix;
    decimals = dec;
    this.defaultValue = defaultValue;
    this.label = label;
  }

  public float fromRaw(float value) {
    return fromNorm(value);
  }

  public float toNorm(float hz) {
    return toRaw(hz);
  }

  public String formatLabel(float norm) {
    return formatWithSuffix(norm, suffix);
  }

  public String formatValue(float norm) {
    return Formatter2.formatDecimal(fromNorm(norm), decimals, false);
  }

  public final String getSuffix() {
    return suffix;
  }
}
