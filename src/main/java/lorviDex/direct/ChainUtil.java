package lorviDex.direct;

import lorviDex.activity.Activity;
import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

/**
 * Page factory of the node factory nodes2.ConsoleModuleFactory: the pages its menu (nodes2.MenuBuilder)
 * opens that no other factory makes, under the ids their constructors register: 67 the players
 * (USB Player), 105 the output routing with its Card/XLR tab (107); every other id goes to the base
 * factory.
 */
public final class ChainUtil extends PageView {

    public ChainUtil(PageContext context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends Activity<?, ?, ?>> T createActivity(int id) {
        // The ids must match those the pages register under. The cast is unchecked, so a caller
        // expecting a different page type gets a ClassCastException at its own call site.
        switch (id) {
        case 67:
            return (T) new lorviDex.plyview.PlyPage(pageContext);
        case 105:
            return (T) new lorviDex.outputpages.MainOutputsPage(pageContext);
        case 107:
            return (T) new lorviDex.outputpages.CardXlrPage(pageContext);
        // Any id not listed here goes to PageView's own factory.
        default:
            return super.createActivity(id);
        }
    }
}
