/*
 * Builds a multiband dynamics parameter model from the module's slots each time reset runs. Shared
 * settings come from a few slots: crossovers from 16 to 18, a packed flags word in 19, slope in
 * 21, and two words in 22 and 23 that each hold two 8-bit ratio codes. Each band then becomes a
 * ChannelStrip whose threshold, attack, release and gain come from slots offset by the band index.
 * The band count, 3 or 4 in the subclasses, decides how many crossovers exist and which switches
 * and ratios each band uses.
 */
package lorviDex.multibd;

import lorviDex.bindings.BitBinding;
import lorviDex.bindings.FilterSection;
import lorviDex.bindings.MuteParamControl;
import lorviDex.bindings.RangeBinding;
import lorviDex.choice.Choices;
import lorviDex.fx.EffectBase;
import lorviDex.curves.TableCurve;
import lorviDex.devices.MultibandDynamics;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.LinearIntScale;
import lorviDex.dynamics4.NamedLogScale;
import lorviDex.dynamics4.OffsetDbScale;
import lorviDex.observe.Property;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.devices.MultibandDynamics.BandIndexing;

import java.util.ArrayList;

public abstract class MultiBdBase extends MultibandDynamics {
   public MultiBdBase(EffectBase context, int bandCount, BandIndexing init) {
      super(context, bandCount, init);
   }

   @Override
   public final void reset() {
      this.slope = this.module.slots[21].intParam(new OffsetDbScale("Slope", new ChoiceItem[]{new ChoiceItem("6dB", 61, 0), new ChoiceItem("18dB", 62, 1), new ChoiceItem("24dB", 63, 2)}, 0));
      // Two crossovers are always added and a third only for four bands, so n bands get n - 1
      // crossovers.
      ArrayList<Property> crossovers = new ArrayList(this.bandCount - 1);
      crossovers.add(this.module.slots[16].floatParam(new FreqScale(20.0F, 7450.0F)));
      crossovers.add(this.module.slots[17].floatParam(new FreqScale(48.3F, 18000.0F)));
      // With three bands, slot 18 is never read.
      if (this.bandCount == 4) {
         crossovers.add(this.module.slots[18].floatParam(new FreqScale(117.0F, 18000.0F)));
      }

      // Slot 19 is read once as a raw integer with no choices, then split into the bit and range
      // bindings below.
      Property flags = this.module.slots[19].intParam((Choices) null);
      this.softKnee = new MuteParamControl(new BitBinding(flags, 512));
      this.listen = new BitBinding(flags, 256);
      // As in the ratio bindings, the two numbers are start bit and width, so bits 10 to 15 hold
      // the gain code. The scale runs from code 0 at -12 dB to code 48 at +12 dB in 0.5 dB steps;
      // for example, code 24 gives 0 dB.
      this.outputGain = new FilterSection(
         new RangeBinding(flags, 10, 6, new LinearIntScale(-12.0F, 12.0F, 0, 48, 0.5F, 1, " dB"))
      );
      // Masks 1, 2, 4 and 8 (bits 0 to 3) switch bands one to four on and off.
      Property[] bandSwitches = new Property[]{
         new BitBinding(flags, 1), new BitBinding(flags, 2), new BitBinding(flags, 4), new BitBinding(flags, 8)
      };
      // Bits 4 to 6 hold the time mode, one of six choices coded 0 to 5.
      this.timeMode = new RangeBinding(
         flags,
         4,
         3,
         new AssistOption(
            "Time",
            new ChoiceItem[]{
               new ChoiceItem("Peak", 0, 0),
               new ChoiceItem("RMS", 1, 1),
               new ChoiceItem("Auto Punch", 2, 2),
               new ChoiceItem("Auto Opto", 3, 3),
               new ChoiceItem("Slow AutoF", 4, 4),
               new ChoiceItem("Fast AutoF", 5, 5)
            }
         )
      );
      Property ratiosLow = this.module.slots[22].intParam((Choices) null);
      Property ratiosHigh = this.module.slots[23].intParam((Choices) null);
      MultiBdBase.RatioCurve ratioCurve = new MultiBdBase.RatioCurve();
      // The low word holds the ratios for bands one and two in its low and high bytes; the high
      // word holds those for bands three and four.
      Property[] ratios = new Property[]{
         new FilterSection(new RangeBinding(ratiosLow, 0, 8, ratioCurve)),
         new FilterSection(new RangeBinding(ratiosLow, 8, 8, ratioCurve)),
         new FilterSection(new RangeBinding(ratiosHigh, 0, 8, ratioCurve)),
         new FilterSection(new RangeBinding(ratiosHigh, 8, 8, ratioCurve))
      };
      // With three bands, the last band (index 2) takes the fourth switch and the fourth ratio, so
      // the third switch and ratio go unused.
      if (this.bandCount == 3) {
         bandSwitches[2] = bandSwitches[3];
         ratios[2] = ratios[3];
      }

      this.bands = new Band[this.bandCount];

      for (int band = 0; band < this.bands.length; band++) {
         Property crossover = null;
         // Parameter indices come from MultibandDynamics and depend on both the band and the band
         // count.
         int inputIndex = MultibandDynamics.inputIndexOf(band, this.bandCount);
         int outputIndex = MultibandDynamics.outputIndexOf(band, this.bandCount);
         // Bands past the crossover list get a null crossover, for example band 2 of 3 or band 3
         // of 4.
         if (band < crossovers.size()) {
            crossover = (Property)crossovers.get(band);
         }

         MultiBdBase.ChannelStrip strip = new MultiBdBase.ChannelStrip(
            this.module, band, crossover, bandSwitches[band], ratios[band], inputIndex, outputIndex
         );
         this.bands[band] = strip;
      }
   }

   /**
    * One band's controls. Threshold is in slot index, attack in index + 4, release in index + 8
    * and gain in index + 12, so band 1 uses slots 1, 5, 9 and 13.
    */
   public static final class ChannelStrip extends Band {
      public ChannelStrip(EffectBase effect, int index, Property<Float> crossover, Property<Boolean> enabled, Property<Float> ratio, int inputIndex, int outputIndex) {
         this.bandIndex = index;
         this.enabled = enabled;
         // Input and output are taken by parameter index rather than from slots, and only the
         // input gets a range mapping.
         this.outputCurve = effect.getParameter(outputIndex);
         this.inputCurve = effect.getParameter(inputIndex);
         // shifted down by 18 dB; levels below -100 map to 0
         this.inputCurve.range = level -> level < -100.0F ? 0.0F : level - 18.0F;
         this.frequency = crossover;
         this.threshold = effect.slots[index].floatParam(new ThresholdParam());
         this.gain = effect.slots[index + 12].floatParam(new GainParam());
         this.ratio = ratio;
         this.attack = effect.slots[index + 4].floatParam(new NamedLogScale(0.3F, 300.0F, "Attack"));
         this.release = effect.slots[index + 8].floatParam(new NamedLogScale(50.0F, 2000.0F, "Release"));
      }
   }

   /**
    * Table of 53 ratio steps from 1 to 20. TableCurve maps between these values and table codes;
    * this class adds the offset when encoding and removes it when decoding.
    */
   static final class RatioCurve extends TableCurve {
      public RatioCurve() {
         super(
            new float[]{
               1.0F,
               1.02F,
               1.05F,
               1.07F,
               1.1F,
               1.12F,
               1.15F,
               1.17F,
               1.2F,
               1.25F,
               1.3F,
               1.35F,
               1.4F,
               1.45F,
               1.5F,
               1.55F,
               1.6F,
               1.65F,
               1.7F,
               1.75F,
               1.8F,
               1.9F,
               2.0F,
               2.1F,
               2.2F,
               2.3F,
               2.4F,
               2.5F,
               2.6F,
               2.8F,
               3.0F,
               3.2F,
               3.4F,
               3.6F,
               3.8F,
               4.0F,
               4.2F,
               4.4F,
               4.6F,
               4.8F,
               5.0F,
               5.2F,
               5.5F,
               6.0F,
               6.5F,
               7.0F,
               7.5F,
               8.0F,
               9.0F,
               10.0F,
               12.0F,
               16.0F,
               20.0F
            }
         );
      }

      // codes are stored offset by 32768
      @Override
      public final float encode(float x) {
         // The base result is truncated to an int before the offset is added, so a fractional code
         // loses its fraction.
         return 32768 + (int)super.encode(x);
      }

      @Override
      public final float decode(float code) {
         // Inverse of encode: for example, 32772 passes 4.0 to the table lookup.
         return super.decode(code - 32768.0F);
      }
   }
}
