/*
 * Connects an `AdvancedCompressor` to `GateControls`. The threshold slider's scale values are set
 * once in the constructor. `bind` casts the node, lets the base panel update, attaches four
 * switches and six knobs to module properties, and gives the slider the meter.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.controls.GateControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.dynamics6.AdvancedCompressor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;

/**
 * Gate control panel.
 */
public final class GatePanel extends ProcessorPanel<GateControls> {

    public GatePanel(final Context context) {
        super(context, new GateControls(context));
        // Thirteen values, falling in steps of 1.5 from -1.5 to -19.5.
        content.thresholdSlider.setValues(new float[] { -1.5f, -3.0f, -4.5f,
                -6.0f, -7.5f, -9.0f, -10.5f, -12.0f, -13.5f, -15.0f, -16.5f,
                -18.0f, -19.5f });
    }

    @Override
    public final void bind(ContainerNode item, final Channel channel,
            ConsoleBase console) {
        final AdvancedCompressor gate = (AdvancedCompressor) item;

        super.updateFrom(gate, channel);

        content.bypassSwitch.setSource(gate.getEnabled());
        content.autoFastSwitch.setSource(gate.autoFast);
        content.antiLogSwitch.setSource(gate.antiLog);
        content.grLimitOnSwitch.setSource(gate.grLimitOn);
        // Follow the calls rather than the names: grLimitControl shows gain, holdControl shows
        // grLimit and rangeControl shows hold.
        content.grLimitControl.setValue(gate.getGain());
        content.attackControl.setValue(gate.getAttack());
        content.releaseControl.setValue(gate.getRelease());
        content.holdControl.setValue(gate.grLimit);
        content.rangeControl.setValue(gate.getHold());
        content.ratioControl.setValue(gate.getRatio());
        // The meter is assigned straight to the slider's public field.
        content.thresholdSlider.source = gate.meter;
    }

    // ------------------------------------------------------------------------

}
