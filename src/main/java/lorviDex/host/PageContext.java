package lorviDex.host;

import lorviDex.app.App;
import lorviDex.app3.DocumentHolder;
import lorviDex.app3.MainFrame;
import lorviDex.routing.RoutingHost;

import org.dranevik.mixingstation.gdx.desktop.MsDesktopLauncher;

/**
 * The desktop application: the App of the routing host and the main frame that the launcher
 * creates. Its activities and pages are made by id through the routing host.
 *
 * @param <S> the main frame type the launcher runs the app with
 */
public class PageContext<S extends MainFrame> extends App<RoutingHost, MainFrame> {
    public PageContext(MsDesktopLauncher launcher, RoutingHost context) {
        // Java runs the App constructor before the next line, so the main frame is assigned only
        // after it returns, replacing any service it set.
        super(launcher, context);
        // The main frame is the app's service; App starts it when the app is created.
        service = new DocumentHolder().build();
    }
}
