package lorviDex.band;

import lorviDex.section.SectionNode;
import lorviDex.channel6.Params;

import lorviDex.section.SectionLib;

import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ValueBindingList;
import lorviDex.datamodel.GroupBlock;
import lorviDex.descriptor.Descriptor;
import lorviDex.document.EqProperties;
import lorviDex.persist.Stored;
import lorviDex.curve.CombinedCurve;
import lorviDex.section.CurveSide;
import lorviDex.section.RangeProvider;
import lorviDex.observe.Property;

import java.util.List;

/**
 * EQ view over a fixed set of bands. Dragging, drawing and change events go to the controller;
 * curve evaluation, axis values and parameter types come from rangeProvider.
 */
public class InputView extends EqProperties implements RangeProvider, BandController.Listener {
    @Stored(key = "peq.bands")
    public SectionLib[] bands;
    protected final BandController controller;
    public RangeProvider rangeProvider;

    public InputView(final NodeBuilder<?> builder) {
        this.controller = new BandController(this, this);
        // rangeProvider comes from the console's EQ engine, so curve math is shared with that engine
        // rather than computed here.
        this.rangeProvider = builder.context.controls.eqLayout;
    }

    /** An EQ view over the band host of the console's EQ engine, as for a view made by a channel builder. */
    public InputView(final ConsoleBase<?> console) {
        this(console.controls.eqLayout);
    }

    public InputView(final RangeProvider bands) {
        this.controller = new BandController(this, this);
        this.rangeProvider = bands;
    }

    /** The switch that turns the EQ on, as {@link #bindOnSwitch(Property)}. */
    public final void setOnSwitch(final Property<Boolean> onSwitch) {
        bindOnSwitch(onSwitch);
    }

    /** The selection of the channel the EQ works on, under the routing source key; null leaves it without one. */
    public final void setTarget(final Property<Integer> target) {
        addTypedProperty(Params.RoutingParams.source, target);
    }

    @Override
    public final SectionLib[] getBands() {
        return this.bands;
    }

    /**
     * Builds a "bands" group holding every band plus a "selBand" node that mirrors the selected
     * band. The bands field is set last, so getBands and getSections return null until this has
     * run.
     */
    public final void setBands(final SectionLib[] bands) {
        final GroupBlock bandsGroup = new GroupBlock();
        final Descriptor bandsDescriptor = bandsGroup.getProperty();
        bandsDescriptor.key = "bands";
        bandsDescriptor.label = "Band";
        final SectionLib[] array = bands;
        for (int length = array.length, i = 0; i < length; ++i) {
            bandsGroup.addChild(array[i], false);
        }
        this.addChild(bandsGroup, false);
        final SelectedBandHolder selBand = new SelectedBandHolder(bandsGroup);
        final Descriptor selDescriptor = selBand.getProperty();
        selDescriptor.key = "selBand";
        selDescriptor.label = "Selected band";
        selDescriptor.primary();
        this.addChild(selBand, false);
        this.bands = bands;
    }

    /**
     * Brings the views of the EQ up to date with its bands once the builder has set them; the
     * builders call it right after {@link #setBands(SectionLib[])}.
     *
     * @param source the object that caused the refresh, or null
     */
    public final void setSelection(final Object source) {
        refresh();
    }

    /**
     * Four entries per band, always in the order level, frequency, width, mode. For example, 3
     * bands give 12 entries, and band 2's width is entry 9.
     */
    @Override
    public final List<Property<Float>> getBindings() {
        final ValueBindingList list = new ValueBindingList();
        final SectionLib[] array = this.bands;
        for (int length = array.length, j = 0; j < length; ++j) {
            final SectionLib band = array[j];
            list.addFloat(band.getLevel());
            list.addFloat(band.getFrequency());
            list.addFloat(band.getQ());
            list.addInteger(band.getType());
        }
        return list;
    }

    @Override
    public void setBandValue(final SectionNode section, final int band, final Object value) {
        this.controller.setBandValue(section, band, value);
    }

    @Override
    public final float getX(final CurveSide side, final SectionNode section, final int band) {
        return this.controller.getX(side, section, band);
    }

    @Override
    public final float getY(final CurveSide side, final SectionNode section, final int band) {
        return this.controller.getY(side, section, band);
    }

    @Override
    public float adjustValue(final int sectionId, final SectionNode section, final int min, final float defaultValue) {
        return this.rangeProvider.adjustValue(sectionId, section, min, defaultValue);
    }

    @Override
    public final float resolution(final int type) {
        return this.rangeProvider.resolution(type);
    }

    @Override
    public int getDefaultSlope(final SectionNode section, final int specId) {
        return this.rangeProvider.getDefaultSlope(section, specId);
    }

    @Override
    public float getDefaultOffset(final int sectionId, final int nodeId) {
        return this.rangeProvider.getDefaultOffset(sectionId, nodeId);
    }

    @Override
    public boolean render(final CombinedCurve curve, final float[] samples, final SectionNode section, final int band, final boolean first) {
        return this.controller.render(curve, samples, section, band, first);
    }

    @Override
    public final void onValueChanged(final Object value) {
        this.controller.onValueChanged(value);
    }

    @Override
    public final SectionNode[] getSections() {
        return this.bands;
    }
}
