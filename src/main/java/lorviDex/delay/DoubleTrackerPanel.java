/*
 * Double tracker controls: delay (slot 3) and thickness (slot 1) as floats from 1 to 20 in 0.1
 * steps, plus on/off switches for wide on slot 2 and quad on slot 4.
 */
package lorviDex.delay;

import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;

public final class DoubleTrackerPanel extends DeviceBase<EffectBase>
{
	public DoubleTrackerPanel(final EffectSlots context)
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
		return "Double Tracker";
	}

	@Override
	public final void reset()
	{
		addNamedProperty("delay", module.slots[3].createFloatParam("Delay", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("thickness", module.slots[1].createFloatParam("Thickness", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("wide", module.slots[2].createOnOffParam("Wide"));
		addNamedProperty("quad", module.slots[4].createOnOffParam("Quad"));
	}
}
