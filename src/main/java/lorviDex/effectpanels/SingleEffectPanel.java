/*
 * Shows one band in a compact graph editor drawn over a frequency grid. The constructor adds the
 * grid and the editor, `onLayout` stretches the editor over the whole panel, and `bindNode` casts
 * the node to `BandModule` and hands its single band to the editor.
 */
package lorviDex.effectpanels;

import lorviDex.rta3.FrequencyGrid;
import lorviDex.app.Context;
import lorviDex.compressor3.BandModule.Band;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.bandgraph.GraphView;
import lorviDex.bandgraph.GraphView.Compact;
import lorviDex.layout2.BasePanel;
import lorviDex.compressor3.BandModule;
import lorviDex.mixer7.ConsoleBase;

/**
 * Graph view for a single band.
 */
public final class SingleEffectPanel extends BasePanel<Document2> {

    private final GraphView editor;

    // ------------------------------------------------------------------------

    public SingleEffectPanel(Context context) {
        super(context);

        // Built with both flags false, while `BandSplitPanel` builds its grid with both true.
        final FrequencyGrid grid = new FrequencyGrid(context, false, false);
        editor = new Compact(context, grid);

        addWidget(grid);
        addWidget(editor);
    }

    // ------------------------------------------------------------------------

    @Override
    public final void onLayout() {
        // Only the editor gets bounds here; the grid's size is left to the editor or the base
        // panel.
        editor.setBounds(x, y, width, height);
    }

    @Override
    public final void bindNode(ContainerNode item, Channel channel,
            ConsoleBase console) {
        final BandModule band = (BandModule) item;
        // A one-element array is passed, so the editor always shows exactly one band.
        editor.setBands(new Band[] { band.band }, console.controls);
    }
}
