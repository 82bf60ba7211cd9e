/*
 * Space reverb controls: a decay value, a room type chosen from twelve named spaces, and an FX
 * assist selector on the slot-wide assistParam.
 */
package lorviDex.delay;

import lorviDex.bindings.Selectors;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.devices.DeviceBase;

public final class SpaceVerbPanel extends DeviceBase<EffectSlots>
{
	public SpaceVerbPanel(final EffectSlots context)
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
		return "SpaceVerb";
	}

	@Override
	public final void reset()
	{
		// Decay spans -186 to 558 in steps of 1 and passes 0 as its last argument, where other
		// panels pass 0.5.
		addNamedProperty("decay", module.slots[0].createFloatParam("Decay", -186.0f, 558.0f, 1.0f, false, "", 0, 0));
		// The space type is an integer on slot 5, with the twelve labels in list order.
		addNamedProperty("space", module.slots[5].intParam(new AssistOption("Space", ChoiceItem.fromLabels(new String[] {//
				"Large Hall", "Small Hall", "Bright Hall", "Chamber", "Area", "Cathedral", //
				"Large Room", "Small Room", "Plate", "Gold Plate", "Echo Plate", "Forever Plate" //
		}))));
		// Five assist entries, None to Shiny, all writing through assistParam.
		addNamedProperty("fxAs", new Selectors.AssistSelector(module.assistParam, new AssistOption("FX Assist", new ChoiceItem[] {//
				new ChoiceItem("None", 0, 0), new ChoiceItem("Deep", 1, 12), //
				new ChoiceItem("Tight", 2, 13), new ChoiceItem("Crispy", 3, 14), //
				new ChoiceItem("Shiny", 4, 15)//
		})));
	}
}
