/*
 * Easy reverb controls: a size level from 0 to 20 on slot 8, and a type chosen from ten named
 * voicings on slot 9.
 */
package lorviDex.delay;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.params5.LabeledParam;
import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;

public final class EasyVerbPanel extends DeviceBase<EffectBase>
{
	public EasyVerbPanel(final EffectSlots context)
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
		return "easy Verb";
	}

	@Override
	public final void reset()
	{
		addNamedProperty("size", module.slots[8].floatParam(new LabeledParam(0.0f, 20.0f, 1.0f, "ReverbSize")));
		// The type is an integer on slot 9, with the ten labels given in list order; no other
		// parameter slot is touched.
		addNamedProperty("type", module.slots[9].intParam(new AssistOption("Type", ChoiceItem.fromLabels(new String[] { //
				"Vocal Classic",
				"Vocal Echo", //
				"Vocal Intimate", //
				"String Slap", //
				"Percussion", //
				"Drum Room", //
				"String", //
				"Brass", //
				"Woodwind", //
				"Piano"//
		}))));
	}
}
