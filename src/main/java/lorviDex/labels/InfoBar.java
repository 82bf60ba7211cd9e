package lorviDex.labels;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.label2.TextLabel;

/**
 * Row of a channel overview that tells which channel it shows: the short name of its bus and its
 * number on that bus (e.g. "Ch 5"); a channel on no bus shows nothing.
 */
public final class InfoBar extends TextLabel {

    public InfoBar(Context context) {
        super(context, "");
    }

    public void bind(Channel channel) {
        RouteInfo route = channel.routeInfo;
        if (route == null || route.bus == null) {
            setText("");
            return;
        }
        // Numbers count from 1 within the bus, e.g. index 12 on a bus with offset 8 shows "Ch 5".
        setText(route.bus.prefix + " " + (route.index - route.bus.offset + 1));
    }
}
