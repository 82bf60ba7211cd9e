/*
 * Connects a `ThresholdModule` to `CompressorControls`. `bind` casts the node and passes it to
 * `bindCompressor`; `DynamicsPanel` also calls `bindCompressor` directly, with a null channel.
 * Each call lets the base panel update from the module, puts the threshold slider's nine scale
 * values back, and points every control at a property of the module. The module's meter goes to
 * the slider last.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.compressor3.ThresholdModule;
import lorviDex.controls.CompressorControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;

/**
 * Compressor control panel.
 */
public final class CompressorPanel extends ProcessorPanel<CompressorControls> {

    /**
     * @param context application context
     */
    public CompressorPanel(final Context context) {
        super(context, new CompressorControls(context));
    }

    public final void bindCompressor(ThresholdModule granloc, Channel channel) {
        super.updateFrom(granloc, channel);
        // Nine values, rising from -50 to -1, are set again on every bind rather than once in the
        // constructor.
        content.thresholdSlider.setValues(new float[] { -50, -38, -25, -18,
                -12, -9, -6, -3, -1 });
        content.thresholdLabel.setSource(granloc.getEnabled());
        content.hysteresisControl.setValue(granloc.hysteresis);
        content.inputLevelControl.setValue(granloc.getInputLevel());
        content.kneeControl.setValue(granloc.knee2);
        content.releaseControl.setValue(granloc.getRelease());
        content.fastSwitch.setSource(granloc.fast);
        content.minus40Switch.setSource(granloc.minus40Thr);
        // The meter is assigned straight to the slider's public field instead of through a setter.
        content.thresholdSlider.source = granloc.meter;
    }

    // ------------------------------------------------------------------------

    @Override
    public final void bind(ContainerNode node, Channel channel,
            ConsoleBase console) {
        // The cast throws ClassCastException for any other node type.
        bindCompressor((ThresholdModule) node, channel);
    }

}
