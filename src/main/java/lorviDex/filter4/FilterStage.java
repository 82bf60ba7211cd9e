/*
 * Holds a filter chain and a tap, and answers curve and range queries for them. Band edits, value
 * changes, curve coordinates and rendering all go to one BandController built with this object in
 * both roles. Range queries go to the RangeProvider passed in, except the default offset for two
 * section ids. setFilterChain must run before getOnProperty or getSections, because both read the
 * stored chain directly.
 */
package lorviDex.filter4;

import lorviDex.choice.ChoiceOption;
import lorviDex.channel6.RoutingTarget;
import lorviDex.channel6.SidechainSource;
import lorviDex.curve.CombinedCurve;
import lorviDex.node.Node2;
import lorviDex.observe.Property;
import lorviDex.section.CurveSide;
import lorviDex.band.BandController;
import lorviDex.section.RangeProvider;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionNode;
import lorviDex.datamodel.ContainerNode;

public class FilterStage extends ContainerNode implements
		RoutingTarget, SidechainSource, RangeProvider,
		BandController.Listener {

	private SectionList settings;
	private Property<Integer> limit;
	protected final RangeProvider source;
	/**
	 * Built in the field initializer, which runs before the constructor assigns source, so the
	 * controller receives this stage before its fields are set.
	 */
	protected final BandController mixer = new BandController(this, this);

	public FilterStage(final RangeProvider source) {
		this.source = source;
	}

	@Override
	public final void setTap(final Property<Integer> input) {
		// The interface default runs first, then the value is kept so getTap can return it.
		SidechainSource.super.setTap(input);
		this.limit = input;
	}

	@Override
	public Property<Integer> getSource() {
		// Returns null here; subclasses may supply a source.
		return null;
	}

	@Override
	public ChoiceOption<Node2>[] getFilterSlots() {
		return new ChoiceOption[0];
	}

	@Override
	public Property<Integer> getTap() {
		return this.limit;
	}

	@Override
	public void setFilterChain(final SectionList settings) {
		SidechainSource.super.setFilterChain(settings);
		this.settings = settings;
	}

	@Override
	public SectionList getFilterChain() {
		return this.settings;
	}

	@Override
	public final void setBandValue(final SectionNode node, final int controlRouting, final Object parameter) {
		this.mixer.setBandValue(node, controlRouting, parameter);
	}

	@Override
	public final void onValueChanged(final Object parameter) {
		this.mixer.onValueChanged(parameter);
	}

	@Override
	public final float getX(final CurveSide ctx,
			final SectionNode section, final int controlRoutingValue) {
		return this.mixer.getX(ctx, section,
				controlRoutingValue);
	}

	@Override
	public final float getY(final CurveSide model,
			final SectionNode section, final int controlRoutingValue) {
		return this.mixer.getY(model, section,
				controlRoutingValue);
	}

	@Override
	public boolean render(final CombinedCurve io,
			final float[] data, final SectionNode leaf, final int ioAdapterParameter, final boolean eg) {
		return this.mixer.render(io, data, leaf,
				ioAdapterParameter, eg);
	}

	@Override
	public float getDefaultOffset(final int seId, final int nodeId) {
		// Section ids 15 and 6 get a fixed offset of 15; every other id, for example 3, is
		// answered by the source.
		if (seId == 15
				|| seId == 6) {
			return 15;
		}
		return this.source.getDefaultOffset(seId, nodeId);
	}

	@Override
	public final float adjustValue(final int seId, final SectionNode section, final int min, final float defaultValue) {
		return this.source.adjustValue(seId, section, min,
				defaultValue);
	}

	@Override
	public final float resolution(final int type) {
		return this.source.resolution(type);
	}

	@Override
	public int getDefaultSlope(final SectionNode section, final int specId) {
		return this.source.getDefaultSlope(section, specId);
	}

	@Override
	public final Property<Boolean> getOnProperty() {
		return this.settings.getOnProperty();
	}

	@Override
	public final SectionNode[] getSections() {
		return this.settings.getSections();
	}

}
