/*
 * Builds a channel's equalizer as an InputView holding one SectionLib per section. A role layout
 * is chosen first: LowShelfRoles for the full mode, or HighShelfRoles when simple mode is on. Each
 * section index is then asked for its role, and that role decides which controls it gets. Low-cut
 * and hi-cut sections get a frequency and an enable. Every other section becomes a numbered EQ
 * band with enable, gain, frequency and, outside simple mode, Q and an optional type selector.
 */
package lorviDex.channel22;

import lorviDex.bindings.Binding;
import lorviDex.bindings.IndexedOption;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.equalizer2.EqLayout;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.observe.Property;
import lorviDex.strip2.ChannelStrip;

public final class EqSection extends TypedFactoryChannel<InputView, ChannelStrip> {

   private final int bandCount;
   private final boolean hiCutEnabled;
   private final boolean simpleMode;

   public EqSection(ChannelStrip builder, int bandCount, boolean hiCutEnabled, boolean simpleMode) {
      super(builder);
      this.bandCount = bandCount;
      this.hiCutEnabled = hiCutEnabled;
      this.simpleMode = simpleMode;
   }

   public final InputView build() {
      // one extra section for the fixed filter at index 0, and one more for the hi-cut
      int size = this.bandCount + 1;
      if (this.hiCutEnabled) {
         size++;
      }

      EqLayout eqGrid = new LowShelfRoles(channelInput.eqLayout, size, this.hiCutEnabled);
      // Simple mode replaces the layout, and the fixed cases of HighShelfRoles never return role
      // 2, so none of its own cases yields hi-cut controls even when hiCutEnabled added a slot.
      if (this.simpleMode) {
         eqGrid = new HighShelfRoles(channelInput.eqLayout, size);
      }

      InputView eq = new InputView(eqGrid);
      eq.bindOnSwitch(this.createBoolControl(this.factory.controlNames.channelName() + ".EQ.0.FxEnbl", true));
      SectionLib[] sections = new SectionLib[size];
      // b counts only band sections, so the EQ control names stay 0-based and without gaps
      // wherever the filter sections sit.
      int b = 0;

      for (int i = 0; i < sections.length; i++) {
         SectionLib section = new SectionLib(i, eq);
         sections[i] = section;
         // Role 3 gets the low-cut frequency and enable and role 2 the hi-cut pair. Any other
         // role, including 4 and 5 from HighShelfRoles, becomes a full EQ band.
         int role = eqGrid.roleOf(null, i);
         if (role == 3) {
            Property freq = this.createFloatControl(this.factory.controlNames.freqName(), channelInput.lowCutFreq);
            section.setFrequency(freq);
            Property enable = this.createBoolControl(this.factory.controlNames.bandEnableName(), true);
            section.setEnabled(enable);
         } else if (role == 2) {
            Property freq = this.createFloatControl(this.factory.controlNames.channelName() + ".Hi-Cut.0.Freq", channelInput.getParam("hc"));
            section.setFrequency(freq);
            Property enable = this.createBoolControl(this.factory.controlNames.channelName() + ".Hi-Cut.0.BndEnbl", true);
            section.setEnabled(enable);
         } else {
            Property bandEnable = this.createBoolControl(this.factory.controlNames.channelName() + ".EQ." + b + ".BndEnbl", true);
            section.setEnabled(bandEnable);
            Property gain = this.createFloatControl(this.factory.controlNames.channelName() + ".EQ." + b + ".Gain", channelInput.gainRange);
            section.setGain(gain);
            Property freq = this.createFloatControl(this.factory.controlNames.channelName() + ".EQ." + b + ".Freq", channelInput.frequencyScale);
            section.setFrequency(freq);
            if (!this.simpleMode) {
               Property q = this.createFloatControl(this.factory.controlNames.channelName() + ".EQ." + b + ".Q", channelInput.eqQ);
               section.setQ(q);
               // the outer bands can switch their type
               if (b == 0 || b == this.bandCount - 1) {
                  Property bandType = this.createFloatControl(this.factory.controlNames.channelName() + ".EQ." + b + ".Type", channelInput.getParam("rbt"));
                  // The type starts at 1.0. IndexedOption splits it into 4 choices, and the
                  // selector pairs it with the "lbc" parameter for band 0 and "hbc" for the last
                  // band.
                  bandType.setValue(Float.valueOf(1.0F), null);
                  IndexedOption typeOption = new IndexedOption(bandType, 4);
                  Binding.AssistSelector qBind = new Binding.AssistSelector(typeOption, channelInput.getParam(b == 0 ? "lbc" : "hbc"));
                  section.setType(qBind);
               }
            }

            b++;
         }
      }

      eq.setBands(sections);
      eq.setSelection((Object)null);
      return eq;
   }

   /**
    * Role map for simple mode: index 0 gives 3, index 1 gives 4, the last index gives 5, and the
    * rest defer to the wrapped layout. With size 5, only indices 2 and 3 defer.
    */
   static final class HighShelfRoles extends EqLayout.Delegating {

      private final int lastBand;

      public HighShelfRoles(EqLayout base, int bandCount) {
         super(base);
         this.lastBand = bandCount - 1;
      }

      @Override
      public final int roleOf(SectionNode source, int bandIndex) {
         if (bandIndex == 0) {
            return 3;
         } else if (bandIndex == 1) {
            return 4;
         } else {
            return bandIndex == this.lastBand ? 5 : super.roleOf(source, bandIndex);
         }
      }
   }

   /**
    * Role map for full mode: index 0 gives 3 and, only with hi-cut on, the last index gives 2. For
    * size 6 with hi-cut, indices 1 to 4 defer to the wrapped layout.
    */
   static final class LowShelfRoles extends EqLayout.Delegating {

      private final int lastBand;
      private final boolean hiCutOn;

      public LowShelfRoles(EqLayout base, int bandCount, boolean hiCut) {
         super(base);
         this.lastBand = bandCount - 1;
         this.hiCutOn = hiCut;
      }

      @Override
      public final int roleOf(SectionNode source, int bandIndex) {
         if (bandIndex == 0) {
            return 3;
         } else {
            return this.hiCutOn && bandIndex == this.lastBand ? 2 : super.roleOf(source, bandIndex);
         }
      }
   }
}
