package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;

/**
 * Faceplate with gain, ratio, threshold, attack and release knobs beside the meter.
 */
public final class OutputMeterPanel
		extends FaceplatePanel
{
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final KnobPanel ratioKnob = new KnobPanel(game);
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	public final KnobPanel attackKnob = new KnobPanel(game);
	public final KnobPanel releaseKnob = new KnobPanel(game);

	public OutputMeterPanel(Context context)
	{
		super(context);
		// Gain leads, then ratio and threshold, unlike AttackReleasePanel, which starts with
		// threshold.
		addKnobs(gainKnob, ratioKnob, thresholdKnob, attackKnob, releaseKnob);
	}
}
