/*
 * Labelled range parameter between the given min and max. Its coarse text uses elapsed-time
 * formatting of the value, and the fine text shows it with zero decimals.
 */
package lorviDex.dynamics5;

public final class DbRangeParam extends lorviDex.params5.LabeledParam {
   public DbRangeParam(float min, float max, String label) {
      // The third argument is fixed at 200 whatever range is given.
      super(min, max, 200.0F, label);
   }

   @Override
   public final String formatValue(float value) {
      float gain = this.toValue(value);
      return lorviDex.format.Formatter2.formatElapsed(gain);
   }

   @Override
   public final String formatValueFine(float value) {
      float gain = this.toValue(value);
      return lorviDex.format.Formatter2.formatDecimal(gain, 0, false);
   }
}
