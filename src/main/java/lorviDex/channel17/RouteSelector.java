/*
 * A mono channel without a preamp whose gate meter is its gate, cast to ChannelControllable.
 * findControl reads the start value of the first insert's return route, from 1 to 16. It uses that
 * value to pick one route out of a RouteEffect in the console's effect module list.
 */
package lorviDex.channel17;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.channel5.Channel;
import lorviDex.control.Controllable;
import lorviDex.control.Route;
import lorviDex.effect.EffectNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.controllable.ChannelControllable;
import lorviDex.routefx.RouteEffect;

import java.util.List;

public final class RouteSelector extends Channel {
	public RouteSelector(MainThreadExecutor mte) {
		super(mte);
	}

	@Override public final Controllable getGateMeter() {
		return (ChannelControllable) this.gate;
	}

	@Override public final boolean isStereo() {
		return false;
	}

	@Override public final boolean hasPreamp() {
		return false;
	}

	@Override public final Route findControl(ConsoleBase<?> x) {
		if (this.inserts.length == 0)
			return null;
		int c = ((Integer) this.inserts[0].returnRoute.getStart().getValue()).intValue();
		// A value of 0 or above 16 selects no route, and so does a channel with no inserts.
		if (c == 0 || c > 16) return null;
		// two routes share one effect slot: odd values pick the first, even values the second
		int i2 = (c - 1) / 2;
		EffectNode en = x.effects.moduleList.get(i2);
		if (! (en instanceof RouteEffect))
			return null;
		List<?> v = en.getControls();
		// An effect with a single control answers even values with its first control as well.
		boolean i3 = v.size() > 1 && c % 2 == 0;
		return (Route) v.get(i3 ? 1 : 0);
	}
}
