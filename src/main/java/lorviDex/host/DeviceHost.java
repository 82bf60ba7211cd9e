package lorviDex.host;

import lorviDex.activity.Activity;
import lorviDex.page.PageContext;
import lorviDex.screen.PageView;
import lorviDex.setup4.NetworkPage;
import lorviDex.setup4.SetupPage;

/**
 * Page factory of the console node factory (console.ConsoleDevice): the console setup pages its
 * tabs open (setup4.SetupPage's menu: 75 General, 202 Network) and its menu's USB Player (107); every
 * other id goes to the base factory.
 */
public final class DeviceHost extends PageView {

    public DeviceHost(PageContext context) {
        super(context);
    }

    /**
     * The casts are unchecked: a caller asking for the wrong type for an id gets a
     * ClassCastException where it uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T extends Activity<?, ?, ?>> T createActivity(int id) {
        // Each call creates a new page with this factory's page context.
        switch (id) {
        case 75:
            return (T) new SetupPage(pageContext);
        case 202:
            return (T) new NetworkPage(pageContext);
        case 107:
            // ConsoleMenu's USB Player: the console's players (USB recorder, USB player, cards), one tab each.
            return (T) new lorviDex.plyview.PlyPage(pageContext);
        default:
            // Any other id goes to the base factory, so the ids here take precedence over it.
            return super.createActivity(id);
        }
    }
}
