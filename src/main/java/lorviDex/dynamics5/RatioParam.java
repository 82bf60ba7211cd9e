/*
 * Ratio parameter built from curve bands, shown as text ending in ":1". Coarse and fine text are
 * the same.
 */
package lorviDex.dynamics5;

public final class RatioParam extends lorviDex.scales.RatioCurve {
   public RatioParam(lorviDex.scales.RatioCurve.Band[] bands, String label) {
      super(bands);
      this.label = label;
   }

   @Override
   public final float toDisplayValue(float linear) {
      return this.toValue(linear);
   }

   @Override
   public final float fromDisplayValue(float value) {
      return this.toNormalized(value);
   }

   @Override
   public final String formatValue(float value) {
      return this.formatValueFine(value);
   }

   @Override
   public final String formatValueFine(float value) {
      float r = this.toValue(value);
      // Values of 100 or more read Inf:1. Below 2 they use two decimals, so 1.5 shows both digits.
      // From 2 up to 100 they use one decimal.
      if (r >= 100.0F) {
         return "Inf:1";
      } else if (r < 2.0F) {
         return lorviDex.format.Formatter2.formatDecimal(r, 2, false) + ":1";
      } else {
         return lorviDex.format.Formatter2.formatDecimal(r, 1, false) + ":1";
      }
   }
}
