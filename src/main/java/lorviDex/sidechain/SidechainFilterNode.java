package lorviDex.sidechain;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.FactoryChannel;
import lorviDex.channel6.SidechainSource;
import lorviDex.host.HostElement;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.sections.SectionList;

/**
 * Builds the sidechain filter of a dynamics stage from the address of its filter block: one
 * section with an on switch and a frequency. The block's entries are numbered as the stage's own
 * (switch 32768, value 32769), the plainest layout its callers agree with.
 */
public final class SidechainFilterNode extends FactoryChannel<NodeBuilder<?>> {

	private final HostElement address;

	public SidechainFilterNode(NodeBuilder<?> factory, HostElement address) {
		super(factory);
		this.address = address;
	}

	public final SidechainSource build() {
		// The channel's eq layout is the filter's band host.
		SidechainFilter filter = new SidechainFilter(this.channelInput.eqLayout);
		// Entry 32768 is the switch and 32769 the value, as in the stage's own layout.
		Property<Boolean> on = createBoolControl(this.address.child(32768), false);
		Property<Float> frequency = createFloatControl(this.address.child(32769),
				this.channelInput.frequencyScale);
		SectionLib section = new SectionLib.Entry(0, filter, "scf", "Filter");
		// The same switch turns on both the section and the list.
		section.setEnabled(on);
		section.setFrequency(frequency);
		SectionList sections = new SectionList();
		sections.setSections(new SectionNode[]{section});
		sections.setEnabled(on);
		// The list is set before the filter is returned, so callers get a complete source.
		filter.setSectionList(sections);
		return filter;
	}
}
