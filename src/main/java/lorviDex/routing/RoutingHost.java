package lorviDex.routing;

import lorviDex.app.AppContext;
import lorviDex.app3.MainFrame;

public abstract class RoutingHost implements AppContext<MainFrame> {
}
