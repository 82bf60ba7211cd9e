/*
 * Echo reverb controls. It pairs echo and delay levels and a delay time with room size and color.
 * It also offers a three-way echo band choice and an FX assist selector on the slot-wide
 * assistParam.
 */
package lorviDex.delay;

import lorviDex.bindings.Selectors;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choicebind.ExclusiveChoice;
import lorviDex.params5.LabeledParam;
import lorviDex.devices.DeviceBase;
import lorviDex.observe.Property;
import lorviDex.util.Lists;

public final class EchoVerbPanel extends DeviceBase<EffectSlots>
{
	public EchoVerbPanel(final EffectSlots context)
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
		return "echo Verb";
	}

	@Override
	public final void reset()
	{
		addNamedProperty("echoLevel", module.slots[11].floatParam(new LabeledParam(0, 20.f, 1.0f, "Echo")));
		// Three separate on/off slots 14, 15 and 16 back the echo band; they are kept local and
		// exposed only through the combined choice below.
		final Property<Boolean> low = module.slots[14].createOnOffParam("Low");
		final Property<Boolean> mid = module.slots[15].createOnOffParam("Mid");
		final Property<Boolean> high = module.slots[16].createOnOffParam("High");

		// ExclusiveChoice presents the three switches as one choice whose items Low, Mid and High
		// are listed in the same order as the switches.
		addNamedProperty("echoMode", new ExclusiveChoice(new AssistOption("Echo", new ChoiceItem[] { new ChoiceItem("Low", 0, 0), new ChoiceItem("Mid", 1, 1), new ChoiceItem("High", 2, 2) }), Lists.of(low, mid, high)));

		addNamedProperty("size", module.slots[8].floatParam(new LabeledParam(0, 20.f, 1.0f, "Size")));
		addNamedProperty("color", module.slots[12].floatParam(new LabeledParam(0, 20.f, 1.0f, "Color")));

		addNamedProperty("delayLevel", module.slots[10].floatParam(new LabeledParam(0, 20.f, 1.0f, "Delay")));

		// Delay time runs from 40 to 2400 ms in 1 ms steps with scale mode 3, on slot 9.
		final LabeledParam delayTime = new LabeledParam(40.0f, 2400.f, 1.0f, " ms", 0, "Delay", 0.5f);
		delayTime.scaleMode = 3;
		addNamedProperty("delayTime", module.slots[9].floatParam(delayTime));

		// The assist selector writes through module.assistParam, which is shared by every panel
		// built on the same EffectSlots, not a numbered slot.
		addNamedProperty("fxAs", new Selectors.AssistSelector(module.assistParam, new AssistOption("FX Assist", new ChoiceItem[] {//
				new ChoiceItem("None", 0, 0), new ChoiceItem("Level", 1, 1), //
				new ChoiceItem("Whisper", 2, 8), new ChoiceItem("Clarity", 3, 10), //
				new ChoiceItem("Soften", 4, 11)//
		})));
	}
}
