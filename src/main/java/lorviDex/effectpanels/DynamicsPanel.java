/*
 * Groups three sub-panels (compressor, bus strip and level) and binds them all from one
 * `EvenChannel`. `bindEffect` casts the effect node and gives its `gate`, `eq` and `comp` parts to
 * the matching panel. `getChildPanels` reports the panels in the same order they were added.
 */
package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.channel3.BusStripView;
import lorviDex.widgets.Widget;
import lorviDex.effect.EffectNode;
import lorviDex.effects7.EvenChannel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.cells.InputCell;

public final class DynamicsPanel extends GroupPanel {

    private final CompressorPanel compressorPanel;
    private final BusStripView busStrip;
    private final LevelPanel levelPanel;

    // ------------------------------------------------------------------------

    public DynamicsPanel(Context context) {
        super(context);

        compressorPanel = new CompressorPanel(context);
        busStrip = new BusStripView(context);
        levelPanel = new LevelPanel(context);

        addWidget(compressorPanel);
        addWidget(busStrip);
        addWidget(levelPanel);
    }

    // ------------------------------------------------------------------------

    @Override
    protected final Widget[] getChildPanels() {
        // A new array is built on each call, in the same order as the `addWidget` calls.
        return new Widget[] { compressorPanel, busStrip, levelPanel };
    }

    @Override
    public final void bindEffect(EffectNode<?> effectNode, InputCell paramState,
            int index, ConsoleBase<?> console) {
        final EvenChannel channel = (EvenChannel) effectNode;
        // No channel is available here, so null goes to `updateFrom` for both the compressor and
        // level panels.
        compressorPanel.bindCompressor(channel.gate, null);
        busStrip.bindBus(channel.eq);
        levelPanel.bindLevel(channel.comp, null);
    }

}
