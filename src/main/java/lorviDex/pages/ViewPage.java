package lorviDex.pages;

import lorviDex.app.AppContext;
import lorviDex.base.BaseWidget;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.Lifecycle;
import lorviDex.page.PageContext;

/**
 * A page: a widget shown as the whole content of a context, made and found by its id.
 */
public class ViewPage extends BaseWidget {
    public final int id;
    protected final PageContext pageContext;
    /** The context the page is shown in. */
    protected final PageContext screen;
    /** The application's context and service, as the page's app has them. */
    protected final AppContext<?> host;
    protected final Lifecycle service;
    protected final Lifecycle mainFrame;
    protected final Lifecycle frame;

    public ViewPage(PageContext pageContext, int id) {
        super(pageContext);
        this.pageContext = pageContext;
        this.screen = pageContext;
        this.id = id;
        this.host = pageContext.app.getContext();
        this.service = pageContext.app.getService2();
        this.mainFrame = service;
        this.frame = service;
    }

    /** Called by the context when the page comes on screen. Nothing by default. */
    public void onEnter() {
    }

    /** Called by the context when another page takes the screen. Nothing by default. */
    public void onExit() {
    }

    /** Writes what the page needs to come back as it was. Nothing by default. */
    public void saveState(DevsonObject state) {
    }

    /** Reads what saveState wrote. Nothing by default. */
    public void restoreState(DevsonObject state) {
    }
}
