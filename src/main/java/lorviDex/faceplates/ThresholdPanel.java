package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;

/**
 * Faceplate with threshold, gain and attack knobs beside the meter.
 */
public final class ThresholdPanel
		extends FaceplatePanel
{
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final KnobPanel attackKnob = new KnobPanel(game);

	public ThresholdPanel(Context context)
	{
		super(context);
		// Three knobs only; this model has no ratio or release control.
		addKnobs(thresholdKnob, gainKnob, attackKnob);
	}
}
