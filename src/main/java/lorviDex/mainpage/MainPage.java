package lorviDex.mainpage;

import lorviDex.mixer5.MixingStation;
import lorviDex.page.PageContext;

/**
 * The main page of the app's window: the page of id 1, which the window opens first and which the
 * platform's page factory makes for that id. It is the mixing station's root page (the consoles
 * used before and the console list), which is made under the same id.
 */
public class MainPage extends MixingStation {
    /** The id the main page is registered under. */
    public static final int ID = 1;

    public MainPage(PageContext pageContext) {
        // All behaviour is MixingStation's; ID must stay the id the page factory makes this page
        // for.
        super(pageContext);
    }
}
