package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;
import lorviDex.widget3.BindableButton;

/**
 * Faceplate with threshold and gain knobs beside the meter, and a row of three attack buttons and
 * a row of three release buttons in place of attack and release knobs; each button stands for one
 * step (0 to 2) of its control.
 */
public final class GainCurvePanel
		extends FaceplatePanel
{
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	public final KnobPanel gainKnob = new KnobPanel(game);
	/**
	 * Labels count from 1 while steps count from 0, so "Attack 1" is step 0.
	 */
	public final BindableButton attackButton0 = new BindableButton(game, "Attack 1");
	public final BindableButton attackButton1 = new BindableButton(game, "Attack 2");
	public final BindableButton attackButton2 = new BindableButton(game, "Attack 3");
	public final BindableButton releaseButton0 = new BindableButton(game, "Release 1");
	public final BindableButton releaseButton1 = new BindableButton(game, "Release 2");
	public final BindableButton releaseButton2 = new BindableButton(game, "Release 3");

	public GainCurvePanel(Context context)
	{
		super(context);
		addKnobs(thresholdKnob, gainKnob);
		// The attack row sits above the release row, because rows stack in call order.
		addButtonRow(attackButton0, attackButton1, attackButton2);
		addButtonRow(releaseButton0, releaseButton1, releaseButton2);
	}
}
