/*
 * Extends the cutoff filter build with a notch section. It takes the stage built by the
 * superclass, gives its first two sections selectable filter types and adds a third Notch section.
 * A single mode parameter decides which of these sections are active. Every new parameter is
 * registered with the automation observer through onRemoved. The result is a NotchFilter that
 * holds a new section list: the original two sections followed by the notch.
 */
package lorviDex.compressor.ui;

import lorviDex.util.ArrayUtil;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.DataFactory;
import lorviDex.bindings.MuteParamControl;
import lorviDex.compressor.Context;
import lorviDex.items.ItemFactory;
import lorviDex.section.SectionLib;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionNode;
import lorviDex.filter4.CutoffFilter;
import lorviDex.filter4.FilterStage;
import lorviDex.params7.IntParameter;
import lorviDex.hd.AuxInfo;
import lorviDex.observe.Property;

public final class FilterGroupFactory extends CutoffFilter {
   public FilterGroupFactory(Context context, AuxInfo info) {
      super(context, info);
   }

   @Override
   public final FilterStage buildFilter() {
      FilterStage baseStage = super.buildFilter();
      // The chain must hold at least two sections, because indexes 0 and 1 are cast and used
      // below.
      SectionList chain = baseStage.getFilterChain();
      NotchFilter notchFilter = new NotchFilter(this.factory.style.eqLayout);
      // The mode parameter defaults to 0, which is Hi/Lo, and takes its choice labels from the
      // NotchFilter.
      IntParameter modeParam = new IntParameter(this.automation, this.filterLayout.basePath() + "/" + this.filterLayout.getSourceId(), 0, notchFilter);
      this.automation.onRemoved(modeParam);
      // The low section's filter type defaults to 4.
      IntParameter lowFilterType = new IntParameter(this.automation, this.filterLayout.basePath() + "/" + this.filterLayout.getFilterTypeId(), 4, () -> {
         return new AssistOption("Filter", new ChoiceItem[]{ItemFactory.create(3, 4), ItemFactory.create(4, 6)});
      });
      this.automation.onRemoved(lowFilterType);
      ((SectionLib) chain.getSections()[0]).setType(lowFilterType);
      // The high section's filter type defaults to 3.
      IntParameter highFilterType = new IntParameter(this.automation, this.filterLayout.basePath() + "/" + this.filterLayout.getSecondFilterId(), 3, () -> {
         return new AssistOption("Filter", new ChoiceItem[]{ItemFactory.create(2, 3), ItemFactory.create(5, 7)});
      });
      this.automation.onRemoved(highFilterType);
      ((SectionLib) chain.getSections()[1]).setType(highFilterType);
      // The notch frequency defaults to 0.0F and is tied to the channel input's scNotchFreq
      // parameter.
      Property notchFrequency = this.channel.metering.createFloatWith(this.filterLayout.basePath() + "/" + this.filterLayout.getNotchFreqId(), 0.0F, this.channelInput.getParam("scNotchFreq"));
      this.automation.onRemoved(notchFrequency);
      SectionLib notchSection;
      (notchSection = new SectionLib.Entry(2, notchFilter, "Notch", "Notch")).setFrequency(notchFrequency);
      // Mode 0 enables the hi/lo sections, mode 1 the notch section.
      DataFactory modeSwitch = new DataFactory(modeParam, 0, 1);
      ((SectionLib) chain.getSections()[0]).setEnabled(modeSwitch);
      ((SectionLib) chain.getSections()[1]).setEnabled(modeSwitch);
      notchSection.setEnabled(new MuteParamControl(modeSwitch));
      SectionList sections;
      (sections = new SectionList()).setRoot(baseStage.getFilterChain().getRoot());
      // The concatenation puts the notch at index 2, which is the index NotchFilter reads in
      // setFilterChain and checks in render.
      sections.setSections((SectionNode[])ArrayUtil.concat(chain.getSections(), new SectionNode[]{notchSection}));
      // This call must come after setSections, because setFilterChain reads section 2 at the
      // moment it is called.
      notchFilter.setFilterChain(sections);
      return notchFilter;
   }
}
