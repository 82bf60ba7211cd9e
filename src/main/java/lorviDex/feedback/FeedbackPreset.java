/*
 * Registers the scales for the feedback assist and preamp gain controls in the inherited params
 * map, under fixed string keys.
 */
package lorviDex.feedback;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.color.ColorOption;
import lorviDex.console6.EffectsModule;
import lorviDex.delay2.PreampParams;
import lorviDex.dynamics4.DecibelScale;
import lorviDex.dynamics4.LinearIntScale;

/**
 * Parameter scales for the feedback-assist controls; the keys placed in params here are the
 * names the controls are looked up by.
 */
public final class FeedbackPreset extends PreampParams
{
	public FeedbackPreset(final EffectsModule context)
	{
		super(context);

		// Q spans 4.3 to 20 in 0.1 steps and recovery spans 0 to 100 in steps of 1; the integer
		// pairs are passed to LinearIntScale as given.
		final LinearIntScale q = new LinearIntScale(4.3f, 20.0f, 20521, 60359, 0.1f, 1, "");
		q.label = "Q";
		params.put("fbaQ", q);
		final LinearIntScale recovery = new LinearIntScale(0, 100.0f, 46342, 35747, 1.0f, 1, "");
		recovery.label = "Speed";
		params.put("fbaRecovery", recovery);

		// Both gain scales use the inherited mapper in 0.1 dB steps: the assist gain spans -18 to
		// 0 dB, the preamp gain -95 to 0 dB.
		params.put("fbaGain", new DecibelScale("Gain", -18.0f, 0.0f, 0.1f, 1, mapper));

		params.put("pGain", new DecibelScale("Gain", -95.0f, 0.0f, 0.1f, 1, mapper));
		params.put("fbaMode", new AssistOption("Mode", new ChoiceItem[] { //
				new ChoiceItem("Hold", 0, 0), //
				new ChoiceItem("Fixed", 1, 1), //
				new ChoiceItem("Live", 2, 2)//
		}));

		// The color option lists the model's slots for index 4.
		params.put("c2", new ColorOption("Color", context.model.getSlots(4)));
	}
}
