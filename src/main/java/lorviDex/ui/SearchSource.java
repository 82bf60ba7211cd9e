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

	String getTitle();

	String getSubtitle();

	int getPriority();
}
