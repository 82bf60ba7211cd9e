/*
 * Control builder that creates ModelParams and fills in its defaults: an abcdOn flag registered
 * under ABCD_ON, three route slots with zero values and empty labels, a mode state of 0, and range
 * and curve sources.
 */
package lorviDex.controls2;

import lorviDex.binding7.RouteSlot;
import lorviDex.tap.ControlBuilder;
import lorviDex.data.DataAdapter;
import lorviDex.channel6.InputRouting;
import lorviDex.models.ModelSourceBase;
import lorviDex.observe.Property;
import lorviDex.gq.ChannelProcessor;
import lorviDex.routing.ValueCurve;
import lorviDex.routing.ValueRange;

/**
 * Initializes model mixer parameters.
 */
public final class ModelParamsInit extends ControlBuilder {

    public ModelParamsInit(final ModelSourceBase base, final String name) {
        super(base, name);
    }

    @Override
    public final void addDefaults(final InputRouting baseControl) {
        // The cast depends on createControl returning ModelParams; any other routing type would
        // throw ClassCastException.
        final ModelParams control = (ModelParams) baseControl;
        final Property<Boolean> abcdOn = DataAdapter.ofValue(false);
        control.addTypedProperty(ModelParams.ABCD_ON, abcdOn).register();

        control.sources = new RouteSlot[]{ new RouteSlot(DataAdapter.ofValue(0), DataAdapter.ofValue(0), ""),
                new RouteSlot(DataAdapter.ofValue(0), DataAdapter.ofValue(0), ""),
                new RouteSlot(DataAdapter.ofValue(0), DataAdapter.ofValue(0), "") };
        control.modeState = DataAdapter.ofValue(0);
        // Both sources read from the factory's node, so the factory must be a ChannelProcessor;
        // the range source passes its rangeIndex where the curve source passes 0.
        control.setSource(DataAdapter.createConvertedNumber(null, null, ((ChannelProcessor) factory).rangeIndex, null,
            new ValueRange.ValueRangeSource(channel, ((ChannelProcessor) factory).node, 0)),
            DataAdapter.createConvertedNumber(null, null, 0, null,
                new ValueCurve.ValueCurveSource(channel, ((ChannelProcessor) factory).node, 0)));
    }

    @Override
    public final InputRouting createControl() {
        return new ModelParams();
    }

}
