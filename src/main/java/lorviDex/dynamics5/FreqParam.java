/*
 * Labelled parameter for frequencies, 20 Hz to 20 kHz by default, with a second constructor for
 * other ranges. toLinear returns its input unchanged, so the parent's ratio mapping is replaced by
 * the identity.
 */
package lorviDex.dynamics5;

public final class FreqParam extends lorviDex.params5.LabeledParam {
   public FreqParam(String label) {
      super(20.0F, 20000.0F, 500.0F, label);
   }

   public FreqParam(float min, float max, float step, String label) {
      super(min, max, step, label);
   }

   @Override
   public final String formatValue(float value) {
      return lorviDex.format.Formatter2.formatFrequency(this.toValue(value));
   }

   @Override
   public final String formatValueFine(float value) {
      float freq = this.toValue(value);
      // The fine text shows the frequency with one decimal place.
      return lorviDex.format.Formatter2.formatDecimal(freq, 1, false);
   }

   @Override
   public final float toLinear(float ratio) {
      return ratio;
   }
}
