/*
 * Connects a `GainReductionModule` to `PanControls`. `bind` casts and delegates to `bindPan`,
 * which lets the base panel update, attaches each control to a module property, and gives the
 * meter view the meter.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.compressor3.GainReductionModule;
import lorviDex.controls.PanControls;
import lorviDex.bindings.DataFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;

/**
 * Gain control panel.
 */
public final class PanPanel extends ProcessorPanel<PanControls> {

    /**
     * @param c application context
     */
    public PanPanel(final Context c) {
        super(c, new PanControls(c));
    }

    public final void bindPan(GainReductionModule gain, Channel channel) {
        super.updateFrom(gain, channel);
        // Follow the calls rather than the names: panSlider shows the enabled state, widthSlider
        // shows gain and balanceSlider shows peakReduction.
        content.panSlider.setSource(gain.getEnabled());
        content.widthSlider.setValue(gain.gain);
        content.balanceSlider.setValue(gain.peakReduction);
        content.modeSelector
                .setSource(new DataFactory(gain.getMode(), 1, 0));
        content.meterView.source = gain.meter;
    }

    // ------------------------------------------------------------------------

    @Override
    public final void bind(ContainerNode node, Channel channel,
            ConsoleBase console) {
        bindPan((GainReductionModule) node, channel);
    }

}
