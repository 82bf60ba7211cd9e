package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;

/**
 * Faceplate with threshold, gain, attack and release knobs beside the meter; the ratio has no control.
 */
public final class RatioPanel
		extends FaceplatePanel
{
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final KnobPanel attackKnob = new KnobPanel(game);
	public final KnobPanel releaseKnob = new KnobPanel(game);

	public RatioPanel(Context context)
	{
		super(context);
		// No ratio knob is added. The order is threshold, gain, attack, release.
		addKnobs(thresholdKnob, gainKnob, attackKnob, releaseKnob);
	}
}
