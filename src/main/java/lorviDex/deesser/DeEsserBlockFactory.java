/*
 * Maps activity ids to pages: 13 gives a DuckerPage and 101 a DeEsserModule, each built with the
 * page context and the current channel index, while 67 gives a PlyPage built from the context
 * alone. Every other id falls through to PageView's own mapping.
 */
package lorviDex.deesser;

import lorviDex.activity.Activity;
import lorviDex.screen.PageView;
import lorviDex.ducker.DuckerPage;
import lorviDex.page.PageContext;

public final class DeEsserBlockFactory extends PageView {

    public DeEsserBlockFactory(PageContext page) {
        super(page);
    }

    @Override
    public final <T extends Activity<?,?,?>> T createActivity(int filter) {
        if (filter == 13) return (T) new DuckerPage(pageContext, getChannelIndex());
        if (filter == 101) return (T) new DeEsserModule(pageContext, getChannelIndex());
        // The console's players, one tab each, which the menu's 28 opens (sources.SourceTypeList).
        if (filter == 67) return (T) new lorviDex.plyview.PlyPage(pageContext);
        // Ids not matched above keep the base behaviour, so this override only adds pages and
        // never removes one.
        return super.createActivity(filter);
    }

}
