package lorviDex.delay;

import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;

/**
 * Chorus editor; its four controls use effect slots 1, 2, 7 and 0.
 */
public final class ChorusPanel extends DeviceBase<EffectBase>
{
	public ChorusPanel(final EffectSlots context)
	{
		super(context);
	}

	@Override
	public final String getCategory()
	{
		return "Modulation";
	}

	@Override
	public final String getLabel()
	{
		return "Chorus";
	}

	@Override
	public final void reset()
	{
		addParam("rate", effect.slots[1].number("Rate", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addParam("intensity", effect.slots[2].number("Intensity", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addParam("pan", effect.slots[7].toggle("Pan"));
		addParam("halfSine", effect.slots[0].toggle("HalfSine"));

	}
}
