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

	public FilterLayer(ConsoleBase<?> console2) {
		super(console2);
		this.owner = console2;
	}

	/**
	 * With no scopes, items are added unchanged. A key found in scopes keeps its visibility. A
	 * channel that matches a scope value gets -1, and anything else gets -99. Always returns 0.
	 */
	@Override
	public int add(LayerEntry item) {
		ScopeFilter dc = owner.scopeFilter;
		if (!dc.scopes.isEmpty()) {
			if (dc.scopes.contains(item.getKey()))
				super.add(item);
			else {
				for (Scope f : dc.scopes) {
					Channel ch = owner.getChannelAt(f.value);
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
