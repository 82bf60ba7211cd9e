package lorviDex.effects6;

import lorviDex.effect.ModuleSlot;

/**
 * The "VSS4" preset of the rack, a reverb. Nothing in the program declares its parameters, so it is
 * built as the slot for an undeclared mode: a {@link ModuleSlot} on the rack, named as
 * the rack lists it.
 */
public final class Vss4Reverb extends ModuleSlot
{
	Vss4Reverb(EffectRack effectRack)
	{
		super(effectRack);
	}

	@Override
	public String getLabel()
	{
		return "VSS4";
	}
}
