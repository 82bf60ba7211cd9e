/*
 * Turns a RatioCurve built from a list of bands into a labelled parameter. Display conversions go
 * straight through the curve's toValue and toNormalized. The coarse text uses elapsed-time
 * formatting and the fine text uses zero decimal places.
 */
package lorviDex.dynamics5;

public final class CurveParam extends lorviDex.scales.RatioCurve {
   public CurveParam(lorviDex.scales.RatioCurve.Band[] bands, String label) {
      super(bands);
      this.label = label;
   }

   @Override
   public final float toDisplayValue(float linear) {
      // The display value is the curve value itself, with no extra scaling.
      return this.toValue(linear);
   }

   @Override
   public final float fromDisplayValue(float value) {
      return this.toNormalized(value);
   }

   @Override
   public final String formatValue(float value) {
      float v = this.toValue(value);
      return lorviDex.format.Formatter2.formatElapsed(v);
   }

   @Override
   public final String formatValueFine(float value) {
      float v = this.toValue(value);
      return lorviDex.format.Formatter2.formatDecimal(v, 0, false);
   }
}
