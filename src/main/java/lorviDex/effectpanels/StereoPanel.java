/*
 * Connects a `StereoProcessor` to `StereoControls`: `bind` casts the node, lets the base panel
 * update, attaches each control to a module property, and gives the meter view the meter.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.controls.StereoControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.dynamics6.StereoProcessor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;

/**
 * Controls for stereo processing.
 */
public final class StereoPanel extends ProcessorPanel<StereoControls> {

    /**
     * @param c application context
     */
    public StereoPanel(Context c) {
        super(c, new StereoControls(c));
    }

    @Override
    public final void bind(ContainerNode item, final Channel channel,
            ConsoleBase console) {
        final StereoProcessor stereo = (StereoProcessor) item;
        super.updateFrom(stereo, channel);
        // `widthControl` shows the enabled state, not a width value.
        content.widthControl.setSource(stereo.getEnabled());
        content.spreadControl.setValue(stereo.spread);
        content.balanceControl.setValue(stereo.balance);
        content.releaseControl.setValue(stereo.getRelease());
        content.attackControl.setValue(stereo.getAttack());
        // Hold is read from the nested `dynamics` object rather than from the stereo module
        // itself.
        content.holdControl.setValue(stereo.dynamics.getHold());
        content.meterView.source = stereo.meter;
    }

}
