package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.dial.KnobPanel;
import lorviDex.widget3.BindableButton;

/**
 * Faceplate with attack, release, gain and threshold knobs beside the meter, and a row of ratio
 * buttons under them: one button for each of the ratio steps 0 to 3 and the all button for step
 * 4, which shows the four other buttons pressed together.
 */
public final class ReductionPanel
		extends FaceplatePanel
{
	public final KnobPanel attackKnob = new KnobPanel(game);
	public final KnobPanel releaseKnob = new KnobPanel(game);
	public final KnobPanel gainKnob = new KnobPanel(game);
	public final KnobPanel thresholdKnob = new KnobPanel(game);
	/**
	 * Labels count from 1: "Ratio 1" is step 0 and "Ratio 4" is step 3.
	 */
	public final BindableButton ratioButton0 = new BindableButton(game, "Ratio 1");
	public final BindableButton ratioButton1 = new BindableButton(game, "Ratio 2");
	public final BindableButton ratioButton2 = new BindableButton(game, "Ratio 3");
	public final BindableButton ratioButton3 = new BindableButton(game, "Ratio 4");
	/**
	 * Stands for step 4. While it is on, the four step buttons show as pressed together.
	 */
	public final BindableButton ratioAllButton = new BindableButton(game, "All");

	public ReductionPanel(Context context)
	{
		super(context);
		addKnobs(attackKnob, releaseKnob, gainKnob, thresholdKnob);
		// All five buttons share one row, with the all button last.
		addButtonRow(ratioButton0, ratioButton1, ratioButton2, ratioButton3, ratioAllButton);
	}
}
