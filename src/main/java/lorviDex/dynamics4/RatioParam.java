/*
 * Stepped scale over a table of values. A normal is rounded to the nearest of steps.length
 * positions, and the table entry at that position is returned. A value maps back to a normal
 * through its nearest table entry, so values off the table snap to one. The text shows the table
 * value with one decimal.
 */
package lorviDex.dynamics4;

import lorviDex.choice.Choices;
import lorviDex.format.Formatter2;
import lorviDex.geometry.GeoMath;
import lorviDex.geometry.Searches;

public class RatioParam extends Choices {

  /**
   * Holds 25 entries from GeoMath.attenuation with 7.5 as the first argument and a second argument
   * falling from 1.5 to 1/9.
   */
  public static final float[] ratioTable =
          {
                  (float) GeoMath.attenuation(7.5, 1.5),
                  (float) GeoMath.attenuation(7.5, 1.4f),
                  (float) GeoMath.attenuation(7.5, 1.3f),
                  (float) GeoMath.attenuation(7.5, 1.2f),
                  (float) GeoMath.attenuation(7.5, 1.1f),
                  (float) GeoMath.attenuation(7.5, 1.0f),
                  (float) GeoMath.attenuation(7.5, 0.95f),
                  (float) GeoMath.attenuation(7.5, 0.9f),
                  (float) GeoMath.attenuation(7.5, 0.85f),
                  (float) GeoMath.attenuation(7.5, 0.8f),
                  (float) GeoMath.attenuation(7.5, 0.75f),
                  (float) GeoMath.attenuation(7.5, 0.7f),
                  (float) GeoMath.attenuation(7.5, 2f / 3),
                  (float) GeoMath.attenuation(7.5, 0.6f),
                  (float) GeoMath.attenuation(7.5, 0.55f),
                  (float) GeoMath.attenuation(7.5, 0.5f),
                  (float) GeoMath.attenuation(7.5, 0.45f),
                  (float) GeoMath.attenuation(7.5, 0.4f),
                  (float) GeoMath.attenuation(7.5, 1f / 3),
                  (float) GeoMath.attenuation(7.5, 0.3f),
                  (float) GeoMath.attenuation(7.5, 0.25f),
                  (float) GeoMath.attenuation(7.5, 0.2f),
                  (float) GeoMath.attenuation(7.5, 1f / 6),
                  (float) GeoMath.attenuation(7.5, 0.13f),
                  (float) GeoMath.attenuation(7.5, 1f / 9)
          };
  private final float[] steps;

  /**
   * The array is kept by reference, not copied. It needs at least two entries, since several
   * methods divide by steps.length - 1.
   */
  public RatioParam(float[] steps) {
    super(1f / steps.length);
    this.steps = steps;
  }

  public RatioParam() {
    this(ratioTable);
  }

  @Override
  public float fromIndex(float fromNormal) {
    return stepIndex(fromNormal) + 1;
  }

  @Override
  public float toIndex(float toNormal) {
    // Inverse of fromIndex: subtracts 1, raises negatives to 0, and divides by the last index, so
    // position 1 gives 0 and 25 gives 1.
    float f = toNormal - 1;
    if (f < 0) f = 0;
    return f / (steps.length - 1);
  }

  @Override
  public final float toNormalized(float value) {
    // Finds the nearest table entry to value and divides its index by the last index, giving a
    // normal in 0 to 1.
    return (float) Searches.nearestIndex(steps, value) / (steps.length - 1);
  }

  @Override
  public final float fromNormalized(float normal) {
    int index = stepIndex(normal);
    return steps[index];
  }

  @Override
  public final String formatWithUnit(float fromNormal) {
    return formatValue(fromNormal);
  }

  @Override
  public final String formatValue(float fromNormal) {
    return Formatter2.formatDecimal(fromNormalized(fromNormal), 1, false);
  }

  @Override
  public final String getName() {
    return "Q";
  }

  /**
   * Rounds the normal times the last index and clamps the result into 0 to last; with 25 steps,
   * 0.5 gives 12 and any normal above 1 gives 24.
   */
  private int stepIndex(float fromNormal) {
    int last = steps.length - 1;
    return Math.max(0, Math.min(last, Math.round(fromNormal * last)));
  }

}
