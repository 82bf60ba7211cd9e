/*
 * Builds the sidechain detector mapping for a dynamics section. The result is a ParamMapping whose
 * source is a slot property registered with automation. Its filter chain holds one sidechain
 * filter section with a frequency control and a three-item type choice, all switched by a toggle.
 * Control names come from the ModuleHandle given to the constructor, and CompressorModel builds
 * one of these per model.
 */
package lorviDex.amp;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.items.ItemFactory;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.encoder.ModuleHandle;
import lorviDex.routing20.SentinelAdapter;
import lorviDex.channel9.TrackBase;
import lorviDex.observe.Property;

public final class DynamicsPanelFactory extends TypedFactoryChannel<ParamMapping, TrackBase<?, ?>> {
    private final ModuleHandle handle;

    public DynamicsPanelFactory(TrackBase track, ModuleHandle handle) {
        super(track);
        this.handle = handle;
    }

    /**
     * Each call creates and registers new properties, so two calls give two independent mappings,
     * each with its own slot, frequency, type and toggle controls.
     */
    public final ParamMapping build() {
        ParamMapping mapping = new ParamMapping(channelInput.eqLayout, factory.node, channel);
        Property slot = paramFactory.createProperty(handle.getSlotName(), factory.slot);
        automation.register(slot);
        mapping.setSource(new SentinelAdapter(slot, factory.slot));
        // sidechain filter section
        SectionLib section = new SectionLib.Entry(0, mapping, "Sc Freq", "SC");
        section.setFrequency(createFloatControl(handle.getFloatName(), channelInput.automation));
        Property type = paramFactory.createChoice(handle.getChoiceName(), 0, () ->
            new AssistOption("Type", new ChoiceItem[]{
                ItemFactory.create(3, 11),
                ItemFactory.create(15, 8),
                ItemFactory.create(2, 10),
            })
        );
        section.setType(type);
        automation.register(type);
        Property toggle = this.createBoolControl(handle.getToggleName(), false);
        SectionList sectionList;
        (sectionList = new SectionList()).setEnabled(toggle);
        sectionList.setSections(new SectionNode[]{section});
        mapping.setFilterChain(sectionList);
        return mapping;
    }

}
