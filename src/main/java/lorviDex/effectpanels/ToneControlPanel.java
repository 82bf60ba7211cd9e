/*
 * Connects a `BiasedInput` module to `ToneControls`: `bind` casts the node, lets the base panel
 * update, attaches each control to a module property, and gives the level meter the meter.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.controls.ToneControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.dynamics6.BiasedInput;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;

/**
 * Tone control panel.
 */
public final class ToneControlPanel extends ProcessorPanel<ToneControls> {

    /**
     * @param context application context
     */
    public ToneControlPanel(final Context context) {
        super(context, new ToneControls(context));
    }

    @Override
    public final void bind(ContainerNode item, final Channel channel,
            ConsoleBase console) {
        final BiasedInput distortion = (BiasedInput) item;

        super.updateFrom(distortion, channel);

        // Follow the calls rather than the names: modeSelector shows the enabled state,
        // outputControl shows threshold and transitionControl shows ratio.
        content.modeSelector.setSource(distortion.getEnabled());
        content.inputGainControl.setValue(distortion.inputGain);
        content.outputControl.setValue(distortion.getThreshold());
        content.transitionControl.setValue(distortion.getRatio());
        content.transitionAmountControl.setValue(distortion.transition);
        content.biasControl.setValue(distortion.bias);
        // The meter is assigned straight to the public field, after all the other controls.
        content.levelMeter.source = distortion.meter;
    }

}
