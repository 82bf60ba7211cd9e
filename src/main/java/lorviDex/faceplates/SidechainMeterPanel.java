package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;

/**
 * Faceplate with gain, ratio, threshold and release knobs beside the meter; no attack knob.
 */
public final class SidechainMeterPanel
		extends FaceplatePanel
{
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final KnobPanel ratioKnob = new KnobPanel(game);
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	public final KnobPanel releaseKnob = new KnobPanel(game);

	public SidechainMeterPanel(Context context)
	{
		super(context);
		// Release follows threshold directly, since this model has no attack knob.
		addKnobs(gainKnob, ratioKnob, thresholdKnob, releaseKnob);
	}
}
