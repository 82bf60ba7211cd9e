/*
 * List panel for a channel's main processing page. It shows a source level detector, a source
 * selector, the scrollbar and a header. bindData points the detector and the selector at the
 * channel, feeds the scrollbar the channel's preamp data, and re-lays out the rows once the panel
 * has a width.
 */
package lorviDex.dynamics;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget.ListPanel;
import lorviDex.panels2.SourcePanel;
import lorviDex.inputs.SourceSelector;

public class MainProcessor extends ListPanel {

    protected final SourcePanel levelDetector = SourcePanel.create(game);
    protected final SourceSelector meter = new SourceSelector(game);

    public MainProcessor(Context ctx) {
        super(ctx);
        addWidget(scrollbar);
        addWidget(levelDetector);
        addWidget(meter);
    }

    @Override
    public void bindData(Channel channel, ConsoleBase<?> console) {
        super.bindData(channel, console);
        // Source slot 0 of the channel is the one shown.
        levelDetector.bindSource(channel, console, 0);
        meter.setChannel(channel);
        scrollbar.setData(channel.preamp);
        // Layout is skipped while width is still zero, that is, before the panel has been sized;
        // sizing lays the rows out later.
        if (width > 0) layoutChildren();
    }

    @Override
    public Widget[] createRows() {
        return new Widget[] { levelDetector, meter, scrollbar, headerBar };
    }

    /**
     * Device input is ignored on this page.
     */
    @Override
    public void handleInput(OverviewDevice device) { }

}
