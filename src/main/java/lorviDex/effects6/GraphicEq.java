package lorviDex.effects6;

import lorviDex.effect.ModuleSlot;

/**
 * The "GEQ" preset of the rack, a graphic equaliser. Nothing in the program declares its parameters, so it is
 * built as the slot for an undeclared mode: a {@link ModuleSlot} on the rack, named as
 * the rack lists it.
 */
public final class GraphicEq extends ModuleSlot
{
	GraphicEq(EffectRack effectRack)
	{
		super(effectRack);
	}

	@Override
	public String getLabel()
	{
		return "GEQ";
	}
}
