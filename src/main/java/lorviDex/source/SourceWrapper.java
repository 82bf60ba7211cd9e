package lorviDex.source;

import lorviDex.datasource.SourceBase;
import lorviDex.page.PageContext;

/**
 * Thin wrapper that only passes the page context to SourceBase.
 */
public final class SourceWrapper extends SourceBase {

    public SourceWrapper(PageContext context) {
        super(context);
    }
}
