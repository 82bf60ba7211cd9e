/*
 * Connects a `ChannelDynamics` module to `LevelControls`. `bind` casts and delegates to
 * `bindLevel`, which `DynamicsPanel` also calls directly with a null channel. Each call lets the
 * base panel update and attaches every control to a module property, then gives the limit view the
 * meter.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.controls.LevelControls;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.dynamics6.ChannelDynamics;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;
import lorviDex.bindings.DataFactory;

/**
 * Level control panel.
 */
public final class LevelPanel extends ProcessorPanel<LevelControls> {

    /**
     * @param c application context
     */
    public LevelPanel(final Context c) {
        super(c, new LevelControls(c));
    }

    public final void bindLevel(ChannelDynamics comp, Channel channel) {
        super.updateFrom(comp, channel);
        // `mode` and `limitRecovery` are wrapped in a new one-argument `DataFactory`, while the
        // other properties are passed as they are.
        content.modeSelector.setValue(new DataFactory(comp.mode));
        content.levelControl.setValue(comp.getInputLevel());
        content.attackControl.setValue(comp.getAttack());
        content.holdControl.setValue(comp.getHold());
        content.compOn.setSource(comp.compOn);
        content.compRecovery.setSource(comp.compRecovery);
        content.compFast.setSource(comp.compFast);
        content.limitOn.setSource(comp.limitOn);
        content.limitRecovery.setValue(new DataFactory(comp.limitRecovery));
        // `limitFast` goes through `setValue`, while the other switches use `setSource`.
        content.limitFast.setValue(comp.limitFast);
        content.limitView.source = comp.meter;
    }

    // ------------------------------------------------------------------------

    @Override
    public final void bind(ContainerNode node, Channel channel,
            ConsoleBase console) {
        bindLevel((ChannelDynamics) node, channel);
    }

}
