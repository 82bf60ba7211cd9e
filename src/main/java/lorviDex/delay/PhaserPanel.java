/*
 * Phaser controls: rate (slot 2), depth (slot 4) and resonance (slot 3) as floats from 1 to 20 in
 * 0.1 steps, plus an on/off width on slot 1. A three-way mode is built from switch slots 9 to 11.
 */
package lorviDex.delay;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choicebind.ExclusiveChoice;
import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;
import lorviDex.channel6.Params;
import lorviDex.observe.Property;
import lorviDex.util.Lists;

public final class PhaserPanel extends DeviceBase<EffectBase>
{
	public PhaserPanel(final EffectSlots context)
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
		return "Phaser";
	}

	@Override
	public final void reset()
	{
		addNamedProperty("rate", module.slots[2].createFloatParam("Rate", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("depth", module.slots[4].createFloatParam("Depth", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("resonance", module.slots[3].createFloatParam("Resonance", 1.0f, 20.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("w", module.slots[1].createOnOffParam("Width"));

		// Unlabeled switches with values 0 and 1 feed the mode choice in the order Mild, Mid and
		// Wild.
		final Property<Boolean> low = module.slots[9].createSwitchParam(null, 0, 1);
		final Property<Boolean> mid = module.slots[10].createSwitchParam(null, 0, 1);
		final Property<Boolean> high = module.slots[11].createSwitchParam(null, 0, 1);

		final ExclusiveChoice mode = new ExclusiveChoice(new AssistOption("Phaser", ChoiceItem.fromLabels(new String[] { "Mild", "Mid", "Wild" })), Lists.of(low, mid, high));
		// Unlike the other controls, the mode is registered under the typed key Params.mode rather
		// than a string key.
		addTypedProperty(Params.mode, mode);
	}
}
