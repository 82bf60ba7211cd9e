package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;

/**
 * Faceplate with threshold, gain, ratio, attack and release knobs and a mode knob beside the meter.
 */
public final class KneePanel
		extends FaceplatePanel
{
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final KnobPanel ratioKnob = new KnobPanel(game);
	public final KnobPanel attackKnob = new KnobPanel(game);
	public final KnobPanel releaseKnob = new KnobPanel(game);
	public final KnobPanel modeKnob = new KnobPanel(game);

	public KneePanel(Context context)
	{
		super(context);
		// The mode knob comes last, after the five knobs in the same order as AttackReleasePanel.
		addKnobs(thresholdKnob, gainKnob, ratioKnob, attackKnob, releaseKnob, modeKnob);
	}
}
