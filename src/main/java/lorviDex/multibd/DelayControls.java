/*
 * Wires a stereo tap delay's ten settings to the effect's parameter slots during reset,
 * registering each one under a short key with addNamedProperty. Most keys map straight to one
 * slot. The right delay time in slot 7 is wrapped in a ConvertedValue and given the link-tap
 * switch from slot 6 and the left time as its fallback through withFallback. TimeParam describes
 * both delay times as a logarithmic millisecond range.
 */
package lorviDex.multibd;

import lorviDex.binding6.ConvertedValue;
import lorviDex.devices.FeedbackDelay;
import lorviDex.dynamics4.LogRange;
import lorviDex.effects4.StereoTapDelay;
import lorviDex.format.Formatter2;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;

public final class DelayControls<T extends EffectBase> extends StereoTapDelay<T> {
   public DelayControls(T effect) {
      super(effect);
   }

   @Override
   public final void reset() {
      this.addNamedProperty("lc", (Property)this.effect.slots[0].floatParam(new FeedbackDelay.LowcutParam()));
      this.addNamedProperty("hi", (Property)this.effect.slots[1].floatParam(new FeedbackDelay.HighcutParam()));
      this.addNamedProperty("fbF", (Property)this.effect.slots[2].floatParam(new FeedbackDelay.FeedbackFreqParam()));
      this.addNamedProperty("fbS", (Property)this.effect.slots[3].floatParam(new FeedbackDelay.FeedbackSlopeParam()));
      this.addNamedProperty("sc", (Property)this.effect.slots[4].createOnOffParam("Scatter"));
      Property linkTap;
      // linkTap is kept in a local because the right time's fallback below needs it.
      this.addNamedProperty("lt", (Property<Object>)(linkTap = this.effect.slots[6].createOnOffParam("Link tap")));
      Property leftParam = this.effect.slots[5].floatParam(new DelayControls.TimeParam("L"));
      ConvertedValue leftTime;
      this.addNamedProperty("tl", leftTime = new ConvertedValue(leftParam));
      Property rightParam = this.effect.slots[7].floatParam(new DelayControls.TimeParam("R"));
      ConvertedValue rightTime;
      (rightTime = new ConvertedValue(rightParam)).withFallback(linkTap, leftTime);
      this.addNamedProperty("tr", rightTime);
      this.addNamedProperty("fbk", (Property)this.effect.slots[8].createScaleParam("Feedback"));
      this.addNamedProperty("w", (Property)this.effect.slots[9].createScaleParam("Width"));
   }

   /**
    * Time range 5 to 1360; the other constructor numbers are passed to LogRange unchanged. The
    * label, L or R, only appears in the name.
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
         // The display value goes through Formatter2 with 0 and false, and formatWithUnit appends
         // " ms" to this text.
         return Formatter2.formatDecimal(this.toDisplayValue(value), 0, false);
      }

      @Override
      public final int getPrecision() {
         return 3;
      }
   }
}
