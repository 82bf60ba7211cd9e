package lorviDex.mainpage;

import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * The main page of the app's window: the page of id 1, which the window opens first and which the
 * platform's page factory makes for that id.
 */
public class MainPage extends ViewPage {
    /** The id the main page is registered under. */
    public static final int ID = 1;

    public MainPage(PageContext pageContext) {
        super(pageContext, ID);
    }
}
