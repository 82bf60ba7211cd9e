/*
 * Chorus controls: rate (slot 1) and intensity (slot 2) as floats from 1 to 20 in 0.1 steps, plus
 * on/off switches for pan on slot 7 and half sine on slot 0.
 */
package lorviDex.delay;

import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;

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
		addNamedProperty("rate", module.slots[1].createFloatParam("Rate", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("intensity", module.slots[2].createFloatParam("Intensity", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("pan", module.slots[7].createOnOffParam("Pan"));
		addNamedProperty("halfSine", module.slots[0].createOnOffParam("HalfSine"));

	}
}
