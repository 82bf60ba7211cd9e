package lorviDex.effects6;

import lorviDex.effect.ModuleSlot;

/**
 * The "PIE" preset of the rack, an effect. Nothing in the program declares its parameters, so it is
 * built as the slot for an undeclared mode: a {@link ModuleSlot} on the rack, named as
 * the rack lists it.
 */
public final class PieEffect extends ModuleSlot
{
	PieEffect(EffectRack effectRack)
	{
		super(effectRack);
	}

	@Override
	public String getLabel()
	{
		return "PIE";
	}
}
