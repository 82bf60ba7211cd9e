package lorviDex.source;

import lorviDex.screen.PageView;
import lorviDex.page.PageContext;

/**
 * Thin wrapper that only passes the page context to PageView.
 */
public final class SourceWrapper extends PageView {

    public SourceWrapper(PageContext context) {
        super(context);
    }
}
