package lorviDex.type10setup;

import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

/**
 * The page view of this console's setup pages. Nothing declares pages of its own for it, so it
 * makes the pages as the plain page view does.
 */
public final class MixerSetup extends PageView {

    public MixerSetup(PageContext context) {
        // Adds nothing; pages are made as the plain page view makes them.
        super(context);
    }
}
