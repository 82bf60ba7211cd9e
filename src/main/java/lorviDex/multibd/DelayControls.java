package lorviDex.multibd;

import lorviDex.binding6.ConvertedValue;
import lorviDex.devices.FeedbackDelay;
import lorviDex.dynamics4.LogRange;
import lorviDex.effects4.StereoTapDelay;
import lorviDex.format.Formatter2;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;

/**
 * Delay with independent left and right times, where the right time can follow the left.
 */
public final class DelayControls<T extends EffectBase> extends StereoTapDelay<T> {
   public DelayControls(T effect) {
      super(effect);
   }

   @Override
   public final void reset() {
      this.addParam("lc", (Property)this.effect.slots[0].param(new FeedbackDelay.LowcutParam()));
      this.addParam("hi", (Property)this.effect.slots[1].param(new FeedbackDelay.HighcutParam()));
      this.addParam("fbF", (Property)this.effect.slots[2].param(new FeedbackDelay.FeedbackFreqParam()));
      this.addParam("fbS", (Property)this.effect.slots[3].param(new FeedbackDelay.FeedbackSlopeParam()));
      this.addParam("sc", (Property)this.effect.slots[4].toggle("Scatter"));
      Property linkTap;
      // The link tap toggle is kept because the right time falls back to the left time through it.
      this.addParam("lt", (Property<Object>)(linkTap = this.effect.slots[6].toggle("Link tap")));
      Property leftParam = this.effect.slots[5].param(new DelayControls.TimeParam("L"));
      ConvertedValue leftTime;
      this.addParam("tl", leftTime = new ConvertedValue(leftParam));
      Property rightParam = this.effect.slots[7].param(new DelayControls.TimeParam("R"));
      ConvertedValue rightTime;
      (rightTime = new ConvertedValue(rightParam)).withFallback(linkTap, leftTime);
      this.addParam("tr", rightTime);
      this.addParam("fbk", (Property)this.effect.slots[8].slider("Feedback"));
      this.addParam("w", (Property)this.effect.slots[9].slider("Width"));
   }

   /**
    * Delay time from 5 to 1360 ms on a log scale, stored in codes 22038 to 36543.
    */
   public static final class TimeParam extends LogRange {
      private final String label;

      TimeParam(String label) {
         super(5.0, 1360.0, 22038, 36543, 0.00073800737F);
         this.label = label;
      }

      @Override
      public final String getName() {
         return "Time " + this.label;
      }

      @Override
      public final String formatWithUnit(float value) {
         String text = this.formatValue(value);
         return text + " ms";
      }

      @Override
      public final String formatValue(float value) {
         // Shown as whole milliseconds even though getDecimals reports 3.
         return Formatter2.formatDecimal(this.toDisplayValue(value), 0, false);
      }

      @Override
      public final int getPrecision() {
         return 3;
      }
   }
}
