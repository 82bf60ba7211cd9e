/*
 * List panel holding a single SourceEditor above the scrollbar and header. It binds the editor to
 * the channel, the channel's config, and the console, and it ignores device input.
 */
package lorviDex.gate;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget.ListPanel;
import lorviDex.inputs.SourceEditor;

public final class GainReducerChain extends ListPanel {

    private final SourceEditor gainReducer = new SourceEditor(game);

    public GainReducerChain(Context ctx) {
        super(ctx);
        addWidget(gainReducer);
    }

    @Override
    public final void handleInput(OverviewDevice device) { }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        super.bindData(channel, console);
        // The editor gets the channel config along with the channel, so both are rebound whenever
        // bindData runs.
        gainReducer.bind(channel, channel.config, console);
    }

    @Override
    public final Widget[] createRows() {
        return new Widget[] { gainReducer, scrollbar, headerBar };
    }
}
