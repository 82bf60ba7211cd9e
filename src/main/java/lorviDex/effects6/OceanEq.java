package lorviDex.effects6;

import lorviDex.effect.ModuleSlot;

/**
 * The "OceanEQ" preset of the rack, an equaliser. Nothing in the program declares its parameters, so it is
 * built as the slot for an undeclared mode: a {@link ModuleSlot} on the rack, named as
 * the rack lists it.
 */
public final class OceanEq extends ModuleSlot
{
	OceanEq(EffectRack effectRack)
	{
		super(effectRack);
	}

	@Override
	public String getLabel()
	{
		return "OceanEQ";
	}
}
