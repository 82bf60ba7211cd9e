/*
 * Groups four effect panels under the tab labels "Tape", "EQ", "Enh" and "Limit" and binds them
 * from one `MasteringChannel`. The labels, the `addWidget` calls and `getChildPanels` all use the
 * same order, so a label lines up with its panel by position. `bindEffect` casts the effect node
 * and gives each panel its matching effect field.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.effect.EffectNode;
import lorviDex.effects7.MasteringChannel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.cells.InputCell;
import lorviDex.widgets.Widget;
import lorviDex.limiter.LimiterPanel;
import lorviDex.fxpanels.EffectSlot;
import lorviDex.channel3.TrackStripView;

public final class FxChainPanel extends GroupPanel {

    private final EffectSlot tapePanel;
    private final TrackStripView eqPanel;
    private final EffectSlot enhancerPanel;
    private final LimiterPanel limiterPanel;

    // ------------------------------------------------------------------------

    public FxChainPanel(Context context) {
        // The label order must stay in step with the order of `getChildPanels`.
        super(context, new String[] { "Tape", "EQ", "Enh", "Limit" });

        tapePanel = new EffectSlot(context);
        addWidget(tapePanel);

        eqPanel = new TrackStripView(context);
        addWidget(eqPanel);

        enhancerPanel = new EffectSlot(context);
        addWidget(enhancerPanel);

        limiterPanel = new LimiterPanel(context);
        addWidget(limiterPanel);
    }

    // ------------------------------------------------------------------------

    @Override
    protected final Widget[] getChildPanels() {
        return new Widget[] { tapePanel, eqPanel, enhancerPanel, limiterPanel };
    }

    @Override
    public final void bindEffect(EffectNode<?> effectNode, InputCell paramState,
            int index, ConsoleBase<?> console) {
        final MasteringChannel channel = (MasteringChannel) effectNode;
        // Both effect slots get the same `paramState` and console and index 0, whatever index this
        // panel was called with.
        tapePanel.bindEffect(channel.tapeFx, paramState, 0, console);
        eqPanel.bindTrack(channel.eqFx);
        enhancerPanel.bindEffect(channel.enhancerFx, paramState, 0, console);
        // The EQ and limiter panels get only their effect, with no parameter state or console.
        limiterPanel.bindEffect(channel.limiterFx);
    }

}
