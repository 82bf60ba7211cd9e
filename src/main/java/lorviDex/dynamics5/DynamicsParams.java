/*
 * Builds the parameter scales for a module's dynamics, EQ and mix controls and supplies fixed mix
 * gains and pan offsets. The constructor adds an oscillator level and a six-option mode to params.
 * Each create method returns a new scale object, so callers never share instances. The copy
 * methods just call their originals, and slots this model does not offer return null.
 * createDelayParam depends on TemperatureSettings having been added to the console timer, which
 * createControls in ModuleBase and StereoModule do before constructing this object.
 */
package lorviDex.dynamics5;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.controls3.TemperatureSettings;
import lorviDex.mix.MixBus;
import lorviDex.mix.MixModel;
import lorviDex.module.ModuleBase;
import lorviDex.param.LinearParam;
import lorviDex.processing.ProcessingContext;
import lorviDex.scales.RatioCurve.Band;
import lorviDex.range.Choice;
import lorviDex.choice.Choices;

public class DynamicsParams extends ProcessingContext implements MixModel {
   public DynamicsParams(ModuleBase console) {
      super(console);
      this.owner = this;
      // The byte constructor of FloorParam passes 0.0F to FaderScale and ignores its argument.
      params.put("oscLvl", new FloorParam((byte)0));
      // The six options carry their own index, 0 to 5, as both numeric fields.
      params.put("oscType", new AssistOption("Mode", new ChoiceItem[]{new ChoiceItem("Pink", 0, 0), new ChoiceItem("White", 1, 1), new ChoiceItem("100 Hz", 2, 2), new ChoiceItem("1 kHz", 3, 3), new ChoiceItem("10 kHz", 4, 4), new ChoiceItem("Var", 5, 5)}));
   }

   @Override
   public Choices getChoices() {
      // Range 0 to 60 in steps of 0.5; GainModel overrides this with steps of 3.
      return new LinearParam(0.0F, 60.0F, 0.5F, " dB", 0, "Gain", 0.0F);
   }

   @Override
   public final Choices createWideGainParam() {
      // The trailing 0.5 is the midpoint of -12..12, that is 0 dB.
      return new LinearParam(-12.0F, 12.0F, 0.2F, " dB", 1, "Gain", 0.5F) {
         @Override
         public final Choice[] markers() {
            return Choice.forParam(this);
         }
      };
   }

   @Override
   public final Choices createDelayParam() {
      // find must return the TemperatureSettings added in createControls; without it,
      // temp.temperature throws NullPointerException.
      TemperatureSettings temp = this.console.timer.find(TemperatureSettings.class);
      return new DelayTimeParam(temp.temperature);
   }

   @Override
   public final Choices createNoParam() {
      return null;
   }

   @Override
   public final Choices createNoLinkParam() {
      return null;
   }

   @Override
   public final Choices createPanParam() {
      return new LinearParam(-1.0F, 1.0F, 0.05F, "", "Pan", 0.5F) {
         @Override
         public final int getDisplayMode() {
            return 1;
         }
      };
   }

   @Override
   public final Choices createThresholdParam() {
      // The trailing 1.0 is the top of the -80..0 range, 0 dB.
      return new LinearParam(-80.0F, 0.0F, 0.2F, " dB", 1, "Thr", 1.0F);
   }

   @Override
   public final Choices createRangeParam() {
      return new LinearParam(0.0F, 60.0F, 0.2F, " dB", 1, "Range", 0.0F);
   }

   @Override
   public final Choices createAttackParam() {
      // The bands join end to end, covering 0.1 to 300, and each band's third value is larger than
      // the last.
      return new CurveParam(new Band[]{new Band(0.1F, 1.0F, 0.1F), new Band(1.0F, 100.0F, 0.5F), new Band(100.0F, 300.0F, 5.0F)}, "Attack");
   }

   @Override
   public final Choices createHoldParam() {
      // Covers 0 to 5000 in four joined bands.
      return new CurveParam(new Band[]{new Band(0.0F, 1.0F, 0.1F), new Band(1.0F, 100.0F, 1.0F), new Band(100.0F, 500.0F, 5.0F), new Band(500.0F, 5000.0F, 50.0F)}, "Hold");
   }

   @Override
   public final Choices createReleaseParam() {
      // Starts at 50, so release cannot go below 50.
      return new CurveParam(new Band[]{new Band(50.0F, 100.0F, 1.0F), new Band(100.0F, 500.0F, 5.0F), new Band(500.0F, 3000.0F, 50.0F)}, "Release");
   }

   @Override
   public final Choices createNoKeyFilterParam() {
      return null;
   }

   @Override
   public final Choices createAttackCopy() {
      return this.createAttackParam();
   }

   @Override
   public final Choices createOutputGainParam() {
      return new LinearParam(0.0F, 20.0F, 0.2F, " dB", 1, "Gain", 0.0F);
   }

   @Override
   public final Choices createNoKneeParam() {
      return null;
   }

   @Override
   public final Choices createNoHoldParam() {
      return null;
   }

   @Override
   public final Choices createRatioParam() {
      // Covers 1 to 100; RatioParam shows 100 and above as Inf:1.
      return new RatioParam(new Band[]{new Band(1.0F, 2.0F, 0.001F), new Band(2.0F, 5.0F, 0.1F), new Band(5.0F, 20.0F, 0.5F), new Band(20.0F, 100.0F, 10.0F)}, "Ratio");
   }

   @Override
   public final Choices createReleaseCopy() {
      return this.createReleaseParam();
   }

   @Override
   public final Choices createThresholdCopy() {
      return this.createThresholdParam();
   }

   @Override
   public final Choices createFloorParam() {
      return new FloorParam();
   }

   @Override
   public final Choices createLowcutParam() {
      // Narrower range than createFreqParam, 20 to 700, with 200 in place of the default 500.
      return new FreqParam(20.0F, 700.0F, 200.0F, "Lowcut");
   }

   @Override
   public final Choices createFreqParam() {
      return new FreqParam("Freq");
   }

   @Override
   public final Choices createGainDbParam() {
      return new GainDbParam();
   }

   @Override
   public final Choices createQParam() {
      return new QParam();
   }

   @Override
   public final Choices createTrimParam() {
      // 0.66666657 is 40/60, the normalized place of 0 dB in -40..20.
      return new LinearParam(-40.0F, 20.0F, 0.2F, " dB", 1, "Trim", 0.66666657F);
   }

   @Override
   public final float getMixGain(int track, MixBus bus, int route, float pan) {
      // Tracks 4 and 5 get 0.9 and every other track gets 0.7; bus, route and pan are ignored.
      return track != 4 && track != 5 ? 0.7F : 0.9F;
   }

   @Override
   public final float getPanOffset(int track) {
      // Spreads tracks 4 and 5 by +0.08 and -0.08; all others stay centred.
      return track == 4 ? 0.08F : (track == 5 ? -0.08F : 0.0F);
   }

   @Override
   public final int getDefaultIndex(MixBus bus, int route) {
      return 0;
   }
}
