package lorviDex.page;

import lorviDex.app.App;
import lorviDex.app.Context;
import lorviDex.host.Host;
import lorviDex.pages.ViewPage;

import java.util.function.IntFunction;

/**
 * The context that pages are built in; it makes the page registered under an id for every
 * context that shares it.
 */
public class PageContext extends Context {
    public final IntFunction<ViewPage> factory;

    public PageContext(Host host, App<?, ?> app, IntFunction<ViewPage> factory) {
        super(host, app);
        this.factory = factory;
    }
}
