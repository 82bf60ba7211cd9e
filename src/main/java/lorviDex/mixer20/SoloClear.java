/*
 * Treats solo buttons as a group. deselectOthers turns off every other enabled solo, but keeps the
 * selected channel's paired partner on when its bypass route is active. deselectAll sends a
 * clear-solo command to the console and resets every local solo flag.
 */
package lorviDex.mixer20;

import lorviDex.call.CallCodec;
import lorviDex.channel5.Channel;
import lorviDex.channel6.BypassRoute;
import lorviDex.group.CellGroup;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.util.Pair;

/**
 * Exclusive solo and clearing of all solos
 */
public final class SoloClear extends CellGroup {

	public SoloClear(ConsoleBase<?> table) {
		super(table);
	}


	@Override
	public final void deselectOthers(Channel selected) {
		// Channels that are paired with the selected one
		BypassRoute route = selected.route;
		Channel[] routes1;
		if(route != null) {
			Pair pair = route.getRoutes();
			routes1 = new Channel[]{(Channel) pair.first, (Channel) pair.second};
		} else {
			routes1 = new Channel[]{selected};
		}

		// The pair is spared only when a route exists and its bypass value is true; otherwise the
		// partner is switched off as well.
		boolean cleanup = route != null && route.bypass.getValue();

		for(Channel ch : table.channels) {
			if(ch.enabled != null && ch != selected) {
				if(cleanup) {
					boolean contain = false;
					for(Channel c2 : routes1) {
						if(ch == c2) {
							contain = true;
							break;
						}
					}
					if(contain) {
						continue;
					}
				}
				// Writes only when the solo is on, so channels that are already off see no change
				// event.
				if(ch.enabled.getValue()) {
					ch.enabled.setValue(false, this);
				}
			}
		}
	}

	@Override
	public final void deselectAll() {
		byte[] req = CallCodec.encodeStringInt("/-action/clearsolo", 1);
		table.runOnEngine((el) -> {
			el.sendPacket(req);
			el.sendPacket(req);
		});
		// Local flags are reset directly, without waiting for the console to report back.
		for(Channel ch : table.channels) {
			if(ch.enabled != null) {
				ch.enabled.setValue(false, null);
			}
		}
	}
}
