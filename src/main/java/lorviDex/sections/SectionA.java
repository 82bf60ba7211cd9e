package lorviDex.sections;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;

/**
 * Effect section that the console's layout factory shows with the control layout, like the
 * parametric EQ. Nothing in the program declares its parameters, so it is built as the slot for an
 * undeclared mode: a {@link ModuleSlot} on its module.
 */
public class SectionA extends ModuleSlot {

	public SectionA(EffectModule module) {
		// Adds nothing to the module slot, so the section behaves exactly as the slot does.
		super(module);
	}
}
