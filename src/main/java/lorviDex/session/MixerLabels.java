/*
 * Derives a strip's device name prefix from its builder's spec type and index, then adds fixed
 * suffixes for delay and send names.
 */
package lorviDex.session;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel25.ChannelStripFactory;
import lorviDex.dispatch2.Describer;
import lorviDex.routing.BusRouteConfig;

public final class MixerLabels implements Describer {
	private final NodeBuilder<?> owner;

	public MixerLabels(ChannelStripFactory owner) {
		this.owner = owner;
	}

	@Override
	public final String getName() {
		return basePrefix()+".delay";
	}

	@Override
	public final String getLabel() {
		return basePrefix()+".delayOn";
	}

	@Override
	public final String getEntryName(int index) {
		return "";
	}

	@Override
	public final String getEntryLabel(int index) {
		return "";
	}

	@Override
	public final String getDescription() {
		return "";
	}

	/**
	 * Example: an input strip (type 0) at index 3 with an aux group (type 4) and which = 2 gives
	 * "i.3.aux.2"; other group types give null.
	 */
	public final String labelFor(BusRouteConfig group, int which) {
		switch(group.type) {
			case 2:
				return basePrefix() + ".fx." + which;
			case 4:
				return basePrefix() + ".aux." + which;
			case 7:
				return basePrefix() + ".mtx." + which;
			default:
				return null;
		}
	}

	public final String basePrefix() {
		// Type 6 yields "m" with no index; an unlisted type yields null, and getName then starts
		// with "null".
		switch(owner.spec.type) {
			case 0:
				return "i." + owner.index;
			case 2:
				return "f." + owner.index;
			case 3:
				return "t." + owner.index;
			case 4:
				return "a." + owner.index;
			case 5:
				return "f." + owner.index;
			case 6:
				return "m";
			case 7:
				return "x." + owner.index;
			case 8:
				return "v." + owner.index;
			default:
				return null;
		}
	}
}
