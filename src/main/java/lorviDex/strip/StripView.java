package lorviDex.strip;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget.ListPanel;
import lorviDex.widgets.Widget;

/**
 * The main view of a channel: its preamp filters over the header bar.
 */
public final class StripView extends ListPanel {

    public StripView(Context context) {
        super(context);
    }

    @Override
    public void bindData(Channel channel, ConsoleBase<?> console) {
        super.bindData(channel, console);
        // The scrollbar is rebound to the new channel's preamp on every bindData.
        scrollbar.setData(channel.preamp);
    }

    @Override
    public Widget[] createRows() {
        // Rows run top to bottom: preamp filters above the header bar.
        return new Widget[] { scrollbar, headerBar };
    }

    @Override
    public void handleInput(OverviewDevice device) {
        // The view takes no input from an overview device.
    }
}
