package lorviDex.routefx;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;

/**
 * An effect of the rack that a channel's insert routes through and whose controls are the graphic
 * EQs it puts on the channel ({@link lorviDex.control.Route}). Nothing in the program declares its
 * parameters, so it is built as the slot for an undeclared mode: a {@link ModuleSlot} on its module.
 */
public class RouteEffect extends ModuleSlot {

	public RouteEffect(EffectModule module) {
		// Nothing is added to ModuleSlot; the effect behaves exactly as a slot on its module.
		super(module);
	}
}
