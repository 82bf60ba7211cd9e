/*
 * A filter stage that treats section index 2 as a notch. It remembers that section when the chain
 * is set and draws it through the mixer only while it is enabled. The notch gets its own default
 * slope of 6, and slope 6 gets offset 25. All other sections go to the superclass.
 */
package lorviDex.compressor.ui;

import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.section.RangeProvider;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionNode;
import lorviDex.change.ChangeListener;
import lorviDex.filter4.DefaultFilterStage;
import lorviDex.curve.CombinedCurve;

import java.util.Arrays;

public final class NotchFilter extends DefaultFilterStage implements ChangeListener {
   SectionNode notchSlot;

   public NotchFilter(RangeProvider host) {
      super(host);
   }

   @Override
   public final void setFilterChain(SectionList list) {
      super.setFilterChain(list);
      // A list with fewer than three sections throws ArrayIndexOutOfBoundsException here.
      this.notchSlot = list.getSections()[2];
   }

   @Override
   public final Choices getConverter() {
      return new AssistOption("Modes", new ChoiceItem[]{new ChoiceItem("Hi/Lo", 0, 0), new ChoiceItem("Notch", 1, 1)});
   }

   @Override
   public final boolean render(CombinedCurve context, float[] values, SectionNode section, int index, boolean flag) {
      if (index == 2) {
         // A disabled notch zero-fills the curve values and reports false instead of drawing.
         if (!(Boolean)this.notchSlot.enabledProperty().getValue()) {
            Arrays.fill(values, 0.0F);
            return false;
         } else {
            this.mixer.render(context, values, this.notchSlot, index, flag);
            // An enabled notch reports the stage's own on state as its result.
            return (Boolean)this.getOnProperty().getValue();
         }
      } else {
         return super.render(context, values, section, index, flag);
      }
   }

   @Override
   public final int getDefaultSlope(SectionNode section, int index) {
      return section == this.notchSlot ? 6 : super.getDefaultSlope(section, index);
   }

   @Override
   public final float getDefaultOffset(int slope, int index) {
      // The offset is keyed only by slope, so any section with slope 6, not just the notch, gets
      // 25.
      return slope == 6 ? 25.0F : super.getDefaultOffset(slope, index);
   }
}
