package lorviDex.modules;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;

/**
 * Chain module with a bank of like controls, laid out as a grid sized from its item count; its panel is picked by the layout creator of the
 * console's node factory. Nothing in the program declares its parameters, so it is built as the
 * slot for an undeclared mode: a {@link ModuleSlot} on its module.
 */
public class BankModule extends ModuleSlot {

	/**
	 * Adds no state or behaviour to the slot, so only its class sets this module apart.
	 */
	public BankModule(EffectModule module) {
		super(module);
	}
}
