package lorviDex.ui;

import lorviDex.scope.ScopeFilter;

import java.util.List;

public interface SearchSource
{
	List<SearchResult> find(ScopeFilter filter);

	boolean matches(String term, int[] roles);

	/**
	 * Defaults to rejecting every item unless an implementation overrides it.
	 */
	default boolean accepts(String term, SearchResult item) {
		return false;
	}

	/**
	 * Kind of keyboard an entry for this source wants (platform input-type flags, as
	 * {@code PopupBuilder.inputType} takes them); 0, no particular kind, unless a source says.
	 */
	default int getInputType() {
		return 0;
	}

	String getTitle();

	String getSubtitle();

	int getPriority();
}
