package lorviDex.eqcontrols;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Controls of the cut EQ: the low and high cut switches with the frequency and gain of each side.
 * The panel binds each control to its parameter; the controls stand in one row, in the order
 * below.
 */
public final class CutParams extends BaseWidget {
	/**
	 * Created after super(context) returns and before the constructor body runs.
	 */
	public final BodyWidget lowCut = new BodyWidget(game);
	public final BodyWidget lowFreq = new BodyWidget(game);
	public final BodyWidget lowGain = new BodyWidget(game);
	public final BodyWidget highGain = new BodyWidget(game);
	public final BodyWidget highFreq = new BodyWidget(game);
	public final BodyWidget highCut = new BodyWidget(game);

	public CutParams(Context context) {
		super(context);
		// The high side is added in reverse, so the row mirrors around its middle: the cut
		// switches stand at both ends and the gains meet in the middle.
		lowCut.setText("Low Cut");
		addChild(lowCut);
		lowFreq.setText("Low Freq");
		addChild(lowFreq);
		lowGain.setText("Low Gain");
		addChild(lowGain);
		highGain.setText("High Gain");
		addChild(highGain);
		highFreq.setText("High Freq");
		addChild(highFreq);
		highCut.setText("High Cut");
		addChild(highCut);
	}

	/** The visible controls in one row; a hidden control leaves no gap. */
	@Override
	public LayoutItem createLayout() {
		RowLayout row = new RowLayout(0, Metrics.scale);
		for (Widget child : children) {
			// Hidden controls are skipped only when the layout is built.
			if (child.isVisible()) {
				row.addChild(child);
			}
		}
		return row.getLayout();
	}
}
