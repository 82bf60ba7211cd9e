/*
 * Flanger controls: speed (slot 2), depth (slot 3) and regeneration (slot 5) as floats from 1 to
 * 20 in 0.1 steps. Two three-way choices are each built from three switch slots.
 */
package lorviDex.delay;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choicebind.ExclusiveChoice;
import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.util.Lists;

public final class FlangerPanel extends DeviceBase<EffectBase>
{
	public FlangerPanel(final EffectSlots context)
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
		return "Flanger";
	}

	@Override
	public final void reset()
	{
		addNamedProperty("speed", module.slots[2].createFloatParam("Speed", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("depth", module.slots[3].createFloatParam("Depth", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("regen", module.slots[5].createFloatParam("Regeneration", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		// Switch slots 9, 10 and 11 back the width choice; each is created with no label and the
		// values 0 and 1.
		final Property<Boolean> low = module.slots[9].createSwitchParam(null, 0, 1);
		final Property<Boolean> mid = module.slots[10].createSwitchParam(null, 0, 1);
		final Property<Boolean> high = module.slots[11].createSwitchParam(null, 0, 1);

		// Items Mono, Mid and Wide follow the order of slots 9, 10 and 11.
		addNamedProperty("w", new ExclusiveChoice(new AssistOption("Width", ChoiceItem.fromLabels(new String[] { "Mono", "Mid", "Wide" })), Lists.of(low, mid, high)));

		// Switch slots 6, 7 and 8 back the flange choice, in the order Ambient, Mid and Extreme.
		final Property<Boolean> flangeLow = module.slots[6].createSwitchParam(null, 0, 1);
		final Property<Boolean> flangeMid = module.slots[7].createSwitchParam(null, 0, 1);
		final Property<Boolean> flangeHigh = module.slots[8].createSwitchParam(null, 0, 1);

		addNamedProperty("flangeMode", new ExclusiveChoice(new AssistOption("Flange", ChoiceItem.fromLabels(new String[] { "Ambient", "Mid", "Extreme" })), Lists.of(flangeLow, flangeMid, flangeHigh)));
	}
}
