package lorviDex.extras;

import lorviDex.scope.ScopeFilter;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.ui.SearchResult;
import lorviDex.ui.SearchSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The login source of a console (its {@code ConsoleBase.extras}, made over one set of the console's
 * session, e.g. its snapshots): what {@link #find} gives are the users who must log in with a
 * password (connect2.LoginScreen). An entry of the set is no such user: nothing in the tree gives
 * it a password, so none is offered and the login screen goes on at once. The entries
 * can still be searched by name ({@link #matches}).
 */
public final class ExtrasSearch implements SearchSource {
	private final SceneSet entries;

	public ExtrasSearch(SceneSet entries) {
		this.entries = entries;
	}

	/** No user to log in: the set's entries hold no password. */
	@Override
	public List<SearchResult> find(ScopeFilter filter) {
		return new ArrayList<>();
	}

	@Override
	public boolean matches(String term, int[] roles) {
		String wanted = term.toLowerCase();
		for (int i = 0; i < entries.getSize(); i++) {
			SceneItem item = entries.getScene(i);
			if (item.isSelectable() && item.getText().toLowerCase().contains(wanted)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getTitle() {
		return entries.getPluralName();
	}

	@Override
	public String getSubtitle() {
		return entries.getSize() + " " + entries.getPluralName();
	}

	@Override
	public int getPriority() {
		return 0;
	}
}
