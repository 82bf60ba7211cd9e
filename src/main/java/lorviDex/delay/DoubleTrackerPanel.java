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
		addParam("delay", effect.slots[3].number("Delay", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addParam("thickness", effect.slots[1].number("Thickness", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addParam("wide", effect.slots[2].toggle("Wide"));
		addParam("quad", effect.slots[4].toggle("Quad"));
	}
}
