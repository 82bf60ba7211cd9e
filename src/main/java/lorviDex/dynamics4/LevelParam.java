/*
 * Level scale that replaces the decibel mapping with a four-piece linear curve, uses markers built
 * from that curve, disables smoothing, and shows normalized zero as minus infinity.
 */
package lorviDex.dynamics4;

import lorviDex.range.Choice;
import lorviDex.format.Formatter2;

public class LevelParam extends DecibelScale {

  private final Choice[] levelCurve;

  public LevelParam(IndexMapper mapper) {
    super("Level", -100, 10, 1, 1, mapper);
    step = 0.004f;
    // The snap curve is built from this instance's own mapping.
    levelCurve = Choice.forLevel(this);
  }

  @Override
  public final float getSmoothing() {
    return 0;
  }

  @Override
  public final Choice[] markers() {
    return levelCurve;
  }

  // custom control curve
  @Override
  public float toNormalized(float v) {
    // Breakpoints are -90 to 0, -60 to 1/16, -30 to 0.25, -10 to 0.5 and 10 to 1, with
    // fromNormalized as the exact inverse; for example, 0.375 gives (0.375-0.25)*80-30 = -20.
    if (v < -60) return (v + 90) / 480;
    if (v < -30) return (v + 60) / 160 + 1f / 16;
    if (v < -10) return (v + 30) / 80 + 0.25f;
    return (v + 10) / 40 + 0.5f;
  }

  @Override
  public float fromNormalized(float v) {
    if (v < 1f / 16) return v * 480 - 90;
    if (v < 0.25f) return (v - 1f / 16) * 160 - 60;
    if (v < 0.5) return (v - 0.25f) * 80 - 30;
    return (v - 0.5f) * 40 - 10;
  }

  @Override
  public String formatWithUnit(float fromNormal) {
    return formatValue(fromNormal);
  }

  @Override
  public String formatValue(float fromNormal) {
    // Only an exact normal of 0 shows the infinity sign; any other normal shows the curve value
    // with one decimal.
    if (fromNormal == 0) return "-\u221e";
    return Formatter2.formatDecimal(fromNormalized(fromNormal), 1, true);
  }
}
