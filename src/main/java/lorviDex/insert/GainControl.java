/*
 * A bar gauge whose curve model gives ten fixed grid values, -2 down to -20 in steps of -2, and no
 * labels or bands, and whose updateValue scales the bound float model into the shown value.
 */
package lorviDex.insert;

import lorviDex.curve.CurveModel;
import lorviDex.scales.RatioCurve;
import lorviDex.gauge.BarGauge;
import lorviDex.app.Context;
import lorviDex.model2.FloatValue;

public final class GainControl extends BarGauge {
  public GainControl(Context context) {
    super(context, new CurveModel() {
      @Override
      public final float[] getGridValues() {
        return new float[]{-2.0F, -4.0F, -6.0F, -8.0F, -10.0F, -12.0F, -14.0F, -16.0F, -18.0F, -20.0F};
      }

      @Override
      public final String[] getGridLabels() {
        return null;
      }

      @Override
      public final RatioCurve.Band getLowBand() {
        return null;
      }

      @Override
      public final RatioCurve.Band getMidBand() {
        return null;
      }

      @Override
      public final RatioCurve.Band getHighBand() {
        return null;
      }
    });
  }

  @Override
  public final void updateValue() {
    FloatValue current;
    if ((current = this.model) == null) {
      return;
    }

    // Dividing by -100 both scales and flips the sign, so a model value of 1200 shows as -12, in
    // the middle of the grid; with no model the previous display value stays.
    this.displayValue = current.value / -100.0F;
  }
}
