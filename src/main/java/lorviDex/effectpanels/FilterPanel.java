/*
 * Connects a `FullDynamics` module to `FilterControls`. The gain slider's five scale values are
 * set once at construction. `bind` casts the node, lets the base panel update, and points each
 * control at a module property. Two sliders get new `DataFactory` wrappers around the module's
 * sources, and the gain slider gets the meter.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.bindings.DataFactory;
import lorviDex.controls.FilterControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.dynamics6.FullDynamics;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;

/**
 * Filter control panel.
 */
public final class FilterPanel extends ProcessorPanel<FilterControls> {

    /**
     * @param c application context
     */
    public FilterPanel(final Context c) {
        super(c, new FilterControls(c));

        // Set only once, since no bind call changes these values.
        content.gainSlider.setValues(new float[] { -12, -6, -3, -2, -1 });
    }

    @Override
    public final void bind(ContainerNode item, final Channel channel,
            ConsoleBase console) {
        final FullDynamics exp = (FullDynamics) item;

        super.updateFrom(exp, channel);

        content.titleLabel.setSource(exp.getEnabled());
        // Follow the calls rather than the names: thresholdControl shows ratio, kneeControl
        // release, rangeControl attack and ratioControl hold.
        content.thresholdControl.setValue(exp.getRatio());
        content.kneeControl.setValue(exp.getRelease());
        content.rangeControl.setValue(exp.getAttack());
        content.ratioControl.setValue(exp.getHold());
        content.attackSlider
                .setSource(new DataFactory(exp.kneeMode, 1, 0));
        content.releaseSlider.setSource(new DataFactory(exp.optionsSource, 1, 0));
        content.gainSlider.source = exp.meter;
    }

}
