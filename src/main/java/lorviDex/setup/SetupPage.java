package lorviDex.setup;

import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * Base of the console setup pages: each page builds its view when it comes on screen
 * ({@link #onStart()}) and drops it when it leaves ({@link #onStop()}).
 */
public abstract class SetupPage extends ViewPage {

    public SetupPage(PageContext host, int pageId) {
        super(host, pageId);
    }

    /** Called when the page comes on screen; the page sets its title and view. */
    public abstract void onStart();

    /** Called when the page leaves the screen; the page drops the view it made on start. */
    public abstract void onStop();

    @Override
    public void onShow() {
        // Every show calls onStart, so a page shown again builds its view again from scratch.
        onStart();
    }

    @Override
    public void onHide() {
        // Every hide calls onStop, so the next show starts without the old view.
        onStop();
    }
}
