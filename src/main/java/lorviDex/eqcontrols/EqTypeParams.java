package lorviDex.eqcontrols;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Controls of the EQ with selectable shelf types: four bands of frequency and gain, and the type of the low and high band.
 * The panel binds each control to its parameter; the controls stand in one row, in the order
 * below.
 */
public final class EqTypeParams extends BaseWidget {
	/**
	 * Created after super(context) returns and before the constructor body runs.
	 */
	public final BodyWidget lowType = new BodyWidget(game);
	public final BodyWidget lowFreq = new BodyWidget(game);
	public final BodyWidget lowGain = new BodyWidget(game);
	public final BodyWidget lowMidFreq = new BodyWidget(game);
	public final BodyWidget lowMidGain = new BodyWidget(game);
	public final BodyWidget highMidFreq = new BodyWidget(game);
	public final BodyWidget highMidGain = new BodyWidget(game);
	public final BodyWidget highFreq = new BodyWidget(game);
	public final BodyWidget highGain = new BodyWidget(game);
	public final BodyWidget highType = new BodyWidget(game);

	public EqTypeParams(Context context) {
		super(context);
		// The type controls stand at the two ends of the row, with the four frequency and gain
		// pairs between them. The order of addChild calls is the row order.
		lowType.setText("Low Type");
		addChild(lowType);
		lowFreq.setText("Low Freq");
		addChild(lowFreq);
		lowGain.setText("Low Gain");
		addChild(lowGain);
		lowMidFreq.setText("Lo-Mid Freq");
		addChild(lowMidFreq);
		lowMidGain.setText("Lo-Mid Gain");
		addChild(lowMidGain);
		highMidFreq.setText("Hi-Mid Freq");
		addChild(highMidFreq);
		highMidGain.setText("Hi-Mid Gain");
		addChild(highMidGain);
		highFreq.setText("High Freq");
		addChild(highFreq);
		highGain.setText("High Gain");
		addChild(highGain);
		highType.setText("High Type");
		addChild(highType);
	}

	/** The visible controls in one row; a hidden control leaves no gap. */
	@Override
	public LayoutItem createLayout() {
		RowLayout row = new RowLayout(0, Metrics.scale);
		for (Widget child : children) {
			// Controls hidden at build time are skipped. A later change of visibility takes effect
			// only on the next createLayout.
			if (child.isVisible()) {
				row.addChild(child);
			}
		}
		return row.getLayout();
	}
}
