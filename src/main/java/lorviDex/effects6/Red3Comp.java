package lorviDex.effects6;

import lorviDex.effect.ModuleSlot;

/**
 * The "Red3Comp" preset of the rack, a compressor. Nothing in the program declares its parameters, so it is
 * built as the slot for an undeclared mode: a {@link ModuleSlot} on the rack, named as
 * the rack lists it.
 */
public final class Red3Comp extends ModuleSlot
{
	Red3Comp(EffectRack effectRack)
	{
		super(effectRack);
	}

	@Override
	public String getLabel()
	{
		return "Red3Comp";
	}
}
