package lorviDex.insert;

import lorviDex.curve.GaugeScale;
import lorviDex.scales.RatioCurve;
import lorviDex.gauge.BarGauge;
import lorviDex.app.Context;
import lorviDex.model2.FloatValue;

public final class GainControl extends BarGauge {
  public GainControl(Context context) {
    // Ticks every 2 units from -2 down to -20; no labels or coloured bands.
    super(context, new GaugeScale() {
      @Override
      public final float[] ticks() {
        return new float[]{-2.0F, -4.0F, -6.0F, -8.0F, -10.0F, -12.0F, -14.0F, -16.0F, -18.0F, -20.0F};
      }

      @Override
      public final String[] labels() {
        return null;
      }

      @Override
      public final RatioCurve.Band firstBand() {
        return null;
      }

      @Override
      public final RatioCurve.Band secondBand() {
        return null;
      }

      @Override
      public final RatioCurve.Band thirdBand() {
        return null;
      }
    });
  }

  @Override
  public final void updateValue() {
    FloatValue current;
    if ((current = this.source) == null) {
      return;
    }

    // Source value is divided by -100 so negative values give a positive level; e.g. -20 becomes
    // 0.2.
    this.level = current.value / -100.0F;
  }
}
