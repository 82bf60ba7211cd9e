package lorviDex.effects6;

import lorviDex.effect.ModuleSlot;

/**
 * The "StereoDelay" preset of the rack, a stereo delay. Nothing in the program declares its parameters, so it is
 * built as the slot for an undeclared mode: a {@link ModuleSlot} on the rack, named as
 * the rack lists it.
 */
public final class StereoDelay extends ModuleSlot
{
	StereoDelay(EffectRack effectRack)
	{
		super(effectRack);
	}

	@Override
	public String getLabel()
	{
		return "StereoDelay";
	}
}
