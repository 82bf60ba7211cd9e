package lorviDex.deesser;

import lorviDex.activity.Activity;
import lorviDex.views.ViewFactory;
import lorviDex.ducker.DuckerPage;
import lorviDex.page.PageContext;

/**
 * View factory that adds the ducker (13) and de-esser (101) activities and passes every other id
 * to the parent.
 */
public final class DeEsserBlockFactory extends ViewFactory {

    public DeEsserBlockFactory(PageContext page) {
        super(page);
    }

    @Override
    public final <T extends Activity<?,?,?>> T createActivity(int filter) {
        if (filter == 13) return (T) new DuckerPage(pageContext, getSettings());
        // 101 must match the id passed to the UtilityNode constructor in DeEsserModule and the
        // de-esser menu entry.
        if (filter == 101) return (T) new DeEsserModule(pageContext, getSettings());
        return super.createActivity(filter);
    }

}
