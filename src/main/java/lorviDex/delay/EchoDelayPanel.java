/*
 * Echo delay controls: four floats on slots 1, 3, 5 and 4, each stepping by 0.1.
 */
package lorviDex.delay;

import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;

public final class EchoDelayPanel extends DeviceBase<EffectBase>
{
	public EchoDelayPanel(final EffectSlots context)
	{
		super(context);
	}

	@Override
	public final String getCategory()
	{
		return "Reverb";
	}

	@Override
	public final String getLabel()
	{
		return "Echo Delay";
	}

	@Override
	public final void reset()
	{
		// Registered under key "size" but labeled Rate, ranging from 0 to 100.
		addNamedProperty("size", module.slots[1].createFloatParam("Rate", 0.0f, 100.f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("intensity", module.slots[3].createFloatParam("Intensity", 1.0f, 21.0f, 0.1f, false, "", 0, 0.5f));
		// Treble and bass both range from 0 to 10 and pass 1 where rate and intensity pass 0.
		addNamedProperty("treble", module.slots[5].createFloatParam("Treble", 0.0f, 10.0f, 0.1f, false, "", 1, 0.5f));
		addNamedProperty("bass", module.slots[4].createFloatParam("Bass", 0.0f, 10.0f, 0.1f, false, "", 1, 0.5f));
	}
}
