package lorviDex.route;

import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;

/**
 * A label naming the channel a route leads to: the name of the console's channel whose route
 * index is the one set, hidden while there is no such channel (or no console).
 */
public class RouteView extends TextLabel {
    private final Grouper theme;
    private int route = -1;

    public RouteView(Grouper theme) {
        super(theme.context, "");
        this.theme = theme;
    }

    /** The route index shown now; -1 before one is set. */
    public final int getRoute() {
        return route;
    }

    /** Shows the name of the channel with the route index. */
    public final void setRoute(int index) {
        route = index;
        // Disposed before binding anew, so the previous channel's name is let go first.
        dispose();
        ConsoleBase<?> console = theme.console;
        // No console, or no channel with the index, binds null, which leaves the label hidden.
        Channel channel = console != null ? console.findChannel(index) : null;
        bindText(channel != null ? channel.getNameValue() : null);
    }
}
