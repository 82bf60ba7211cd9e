package lorviDex.delay;

import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;

/**
 * Double-tracker editor; slots 3 and 1 hold the levels, and slots 2 and 4 hold on/off switches.
 */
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
		addNamedProperty("delay", effect.slots[3].createFloatParam("Delay", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("thickness", effect.slots[1].createFloatParam("Thickness", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("wide", effect.slots[2].createOnOffParam("Wide"));
		addNamedProperty("quad", effect.slots[4].createOnOffParam("Quad"));
	}
}
