package lorviDex.rta;

import java.util.ArrayList;
import java.util.List;

import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchResult;
import lorviDex.ui.SearchSource;

/**
 * The login source of a console that asks for no credentials before it connects: it offers no
 * entry to log in with, so the login screen goes straight on.
 */
public final class RtaSource implements SearchSource {

    /** No credential is offered, whatever the scope. */
    @Override
    public List<SearchResult> find(ScopeFilter filter) {
        // A new list on each call, so a caller adding to it does not affect later calls.
        return new ArrayList<>();
    }

    /** Having no entries, it matches no term. */
    @Override
    public boolean matches(String term, int[] roles) {
        // False for every term and role.
        return false;
    }

    @Override
    public String getTitle() {
        // The title is null and the subtitle empty, so callers must allow a null title.
        return null;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
