package lorviDex.naming;

import lorviDex.mixer7.MixerBase;
import lorviDex.model.NamedLayout;
import lorviDex.refresh.RefreshList;

/**
 * The refresh plan of a console whose layout changes with its configuration: every kind of bus
 * (input, aux, FX send, FX return, mix, group, main, matrix and DCA), so the buses of a kind are
 * looked up in the layout each time it is applied and the channels of all of them are requested
 * again.
 */
public final class DefaultLayoutService extends RefreshList {

	/** The bus kinds of a layout, as {@link lorviDex.routing.BusRouteConfig#type} numbers them. */
	private static final int LAST_KIND = 8;

	/** The layout is the console's model, a {@link MixerBase}. */
	public DefaultLayoutService(NamedLayout layout) {
		// The cast throws ClassCastException when the layout is not a MixerBase.
		super((MixerBase) layout);
		// Kinds 0 to 8 inclusive: nine entries, one per bus kind, each with 0 as its second value.
		for (int kind = 0; kind <= LAST_KIND; kind++) {
			add(Entry.of(kind, 0));
		}
	}
}
