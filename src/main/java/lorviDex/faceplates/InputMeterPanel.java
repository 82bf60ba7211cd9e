package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;

/**
 * Faceplate with gain, ratio and threshold knobs beside the meter.
 */
public final class InputMeterPanel
		extends FaceplatePanel
{
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final KnobPanel ratioKnob = new KnobPanel(game);
	public final KnobPanel thresholdKnob = new KnobPanel(game);

	public InputMeterPanel(Context context)
	{
		super(context);
		// The knobs stand in this order: gain, ratio, threshold.
		addKnobs(gainKnob, ratioKnob, thresholdKnob);
	}
}
