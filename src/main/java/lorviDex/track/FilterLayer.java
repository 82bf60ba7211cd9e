/*
 * Adds entries according to the owner console's scope filter. With no scopes, each entry goes in
 * unchanged. Otherwise an entry whose key is a scope also goes in unchanged. An entry whose
 * channel is the one at some scope's position, compared by identity, gets visibility -1. Any other
 * entry gets -99. Every entry is added, and add returns 0.
 */
package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.entry.LayerEntry;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;

/**
 * Handles filter specified on the console settings.
 */
public class FilterLayer extends LayerBase {

	private final ConsoleBase<?> owner;

	public FilterLayer(ConsoleBase<?> console) {
		super(console);
		this.owner = console;
	}

	@Override
	public int add(LayerEntry item) {
		ScopeFilter scopeFilter = owner.scopeFilter;
		if (!scopeFilter.scopes.isEmpty()) {
			if (scopeFilter.scopes.contains(item.getKey()))
				super.add(item);
			else {
				for (Scope scope : scopeFilter.scopes) {
					Channel ch = owner.getChannelAt(scope.value);
					if (ch == item.channel) {
						item.visibility = -1;
						super.add(item);
						return 0;
					}
				}
				item.visibility = -99;
				super.add(item);
			}
		} else
			super.add(item);
		return 0;
	}
}
