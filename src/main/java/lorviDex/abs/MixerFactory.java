package lorviDex.abs;

import lorviDex.activity.Activity;
import lorviDex.ducker.DuckerPage;
import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

/** Page factory that creates its own page for id 13 and leaves the others to the base factory. */
public final class MixerFactory extends PageView {

    public MixerFactory(PageContext host) {
        super(host);
    }

    @Override
    public final <T extends Activity<?, ?, ?>> T createActivity(int id) {
        // Any other id, including unknown ones, is left to the base factory.
        if (id == 13) {
            // Unchecked cast; the caller's T must accept a DuckerPage or a ClassCastException
            // occurs at the call site.
            return (T) new DuckerPage(pageContext, getChannelIndex());
        }
        return super.createActivity(id);
    }
}
