package lorviDex.base;

import lorviDex.app.Context;
import lorviDex.app3.MainFrame;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;

/**
 * Gathers what a widget reaches through its context: the page context, the application's routing
 * host and its main frame. Widgets build one from their context where they need these.
 */
public final class Grouper {
    public final Context context;
    public final PageContext pageContext;
    public final RoutingHost routing;
    /** The application's main frame, its mix service. */
    public final MainFrame mainFrame;
    /** The main frame, under the name the analyser views read it by. */
    public final MainFrame session;
    /** The console open in the main frame when this grouper was made; null while none is. */
    public final ConsoleBase<?> console;

    public Grouper(Context context) {
        this.context = context;
        this.pageContext = context.pageContext;
        // The application context must be a RoutingHost, or the cast throws.
        this.routing = (RoutingHost) context.app.getContext();
        // The service may be null, and then the console is null too.
        this.mainFrame = (MainFrame) context.app.getService2();
        this.session = mainFrame;
        // The console is read once, so a console opened later is not seen by this grouper.
        this.console = mainFrame != null ? mainFrame.console : null;
    }
}
