package lorviDex.strip;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.panels2.SourcePanel;
import lorviDex.widget.ListPanel;
import lorviDex.widgets.Widget;

/**
 * The slider view of a channel: its source (routing and preamp controls) over the header bar.
 */
public final class MeterView extends ListPanel {

    /**
     * The panel is built once and kept; each bindData rebinds this same panel to the new channel.
     */
    private final SourcePanel source = SourcePanel.create(game);

    public MeterView(Context context) {
        super(context);
        addWidget(source);
    }

    @Override
    public void bindData(Channel channel, ConsoleBase<?> console) {
        // The base view binds first, then the source panel is bound to the same channel and
        // console.
        super.bindData(channel, console);
        source.bindSource(channel, console, 0);
    }

    @Override
    public Widget[] createRows() {
        // Rows run top to bottom: the source panel above the inherited header bar.
        return new Widget[] { source, headerBar };
    }

    @Override
    public void handleInput(OverviewDevice device) {
        // The view takes no input from an overview device.
    }
}
