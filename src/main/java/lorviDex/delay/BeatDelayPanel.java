/*
 * Exposes the beat delay effect's controls. Each one is bound to a numbered parameter factory of
 * the owning EffectSlots and registered under a short key. The two note properties share one scale
 * and are linked through the Link switch.
 */
package lorviDex.delay;

import lorviDex.choice.ChoiceItem;
import lorviDex.params5.LabeledParam;
import lorviDex.binding6.ConvertedValue;
import lorviDex.devices.DeviceBase;
import lorviDex.observe.Property;
import lorviDex.dynamics4.OffsetDbScale;

public final class BeatDelayPanel extends DeviceBase<EffectSlots>
{
	public BeatDelayPanel(final EffectSlots context)
	{
		super(context);
	}

	@Override
	public final String getCategory()
	{
		return "Delay";
	}

	@Override
	public final String getLabel()
	{
		return "beat Delay";
	}

	@Override
	public final void reset()
	{
		// Left (slot 10) and right (slot 11) notes share this 15-label scale.
		final OffsetDbScale noteScale = new OffsetDbScale("Note L", ChoiceItem //
				.fromLabels(new String[] { "1/16t", "1/16", "1/8t", "1/16*", "1/8", "1/4t", "1/8*", "1/4", "1/2t", "1/4*", "1/2", "1t", "1/2*", "1", "1*" }), 0);
		final Property<Integer> noteL = module.slots[10].intParam(noteScale);
		a: {
		}
		addNamedProperty("noteL", noteL);
		final Property<Boolean> link = module.slots[4].createOnOffParam("Link");
		final ConvertedValue<Integer> noteR = new ConvertedValue<>(module.slots[11].intParam(noteScale));
		// The right note is passed both the Link switch from slot 4 and the left note through
		// withFallback, so its value depends on them as well as on slot 11.
		noteR.withFallback(link, noteL);
		addNamedProperty("noteR", noteR);

		addNamedProperty("link", link);

		// Delay time runs from 40 to 2400 ms in 1 ms steps with scale mode 3, the same settings
		// EchoVerbPanel uses for its delay time.
		final LabeledParam time = new LabeledParam(40.0f, 2400.f, 1.0f, " ms", 0, "Time", 0.5f);
		time.scaleMode = 3;
		addNamedProperty("t", module.slots[0].floatParam(time));
		addNamedProperty("fbk", module.slots[2].createFloatParam("Feedback", 1.0f, 27.0f, 0.1f, false, "", 0, 0.5f));
		addNamedProperty("w", module.slots[3].createFloatParam("Width", 0.0f, 20.0f, 0.1f, false, "", 1, 0.5f));
		addNamedProperty("damping", module.slots[5].createFloatParam("HF Damping", 0.0f, 20.0f, 0.1f, false, "", 1, 0.5f));
		addNamedProperty("lc", module.slots[14].createOnOffParam("Lo-Cut"));
		addNamedProperty("hi", module.slots[15].createOnOffParam("Hi-Cut"));

		// The assist control comes from TapDelay.fxAssist on the slot-wide assistParam, not from a
		// numbered parameter slot.
		addNamedProperty("fxAs", TapDelay.fxAssist(module.assistParam));
	}
}
