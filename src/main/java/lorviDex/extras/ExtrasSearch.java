package lorviDex.extras;

import lorviDex.scope.ScopeFilter;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.ui.SearchResult;
import lorviDex.ui.SearchSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over one set of a console's session (e.g. its snapshots): every named entry is a result,
 * shown by its number and name, standing for its index.
 */
public final class ExtrasSearch implements SearchSource {
	private final SceneSet entries;

	public ExtrasSearch(SceneSet entries) {
		this.entries = entries;
	}

	@Override
	public List<SearchResult> find(ScopeFilter filter) {
		List<SearchResult> results = new ArrayList<>();
		for (int i = 0; i < entries.getSize(); i++) {
			SceneItem item = entries.getScene(i);
			if (!item.isSelectable()) {
				continue;
			}
			SearchResult result = new SearchResult();
			result.text = item.getText();
			result.payload = item.getIndex();
			results.add(result);
		}
		return results;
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
