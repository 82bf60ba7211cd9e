package lorviDex.eqcontrols;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Controls of the EQ with stepped frequencies: one control per frequency step of the low (four steps), low-mid and high-mid (three steps each) bands, and the gain of the four bands.
 * The panel binds each control to its parameter; the controls stand in one row, in the order
 * below.
 */
public final class MultiBandParams extends BaseWidget {
	/**
	 * Created after super(context) returns and before the constructor body runs.
	 */
	public final BodyWidget lowFreq0 = new BodyWidget(game);
	public final BodyWidget lowFreq1 = new BodyWidget(game);
	public final BodyWidget lowFreq2 = new BodyWidget(game);
	public final BodyWidget lowFreq3 = new BodyWidget(game);
	public final BodyWidget lowGain = new BodyWidget(game);
	public final BodyWidget lowMidFreq0 = new BodyWidget(game);
	public final BodyWidget lowMidFreq1 = new BodyWidget(game);
	public final BodyWidget lowMidFreq2 = new BodyWidget(game);
	public final BodyWidget lowMidGain = new BodyWidget(game);
	public final BodyWidget hiMidFreq0 = new BodyWidget(game);
	public final BodyWidget hiMidFreq1 = new BodyWidget(game);
	public final BodyWidget hiMidFreq2 = new BodyWidget(game);
	public final BodyWidget hiMidGain = new BodyWidget(game);
	public final BodyWidget hiGain = new BodyWidget(game);

	public MultiBandParams(Context context) {
		super(context);
		// Field suffixes count from 0 and labels from 1: lowFreq0 shows "Low 1" and lowFreq3 shows
		// "Low 4".
		lowFreq0.setText("Low 1");
		addChild(lowFreq0);
		lowFreq1.setText("Low 2");
		addChild(lowFreq1);
		lowFreq2.setText("Low 3");
		addChild(lowFreq2);
		lowFreq3.setText("Low 4");
		addChild(lowFreq3);
		// Each band's gain follows its frequency steps. The high band has a gain control only.
		lowGain.setText("Low Gain");
		addChild(lowGain);
		lowMidFreq0.setText("Lo-Mid 1");
		addChild(lowMidFreq0);
		lowMidFreq1.setText("Lo-Mid 2");
		addChild(lowMidFreq1);
		lowMidFreq2.setText("Lo-Mid 3");
		addChild(lowMidFreq2);
		lowMidGain.setText("Lo-Mid Gain");
		addChild(lowMidGain);
		hiMidFreq0.setText("Hi-Mid 1");
		addChild(hiMidFreq0);
		hiMidFreq1.setText("Hi-Mid 2");
		addChild(hiMidFreq1);
		hiMidFreq2.setText("Hi-Mid 3");
		addChild(hiMidFreq2);
		hiMidGain.setText("Hi-Mid Gain");
		addChild(hiMidGain);
		hiGain.setText("High Gain");
		addChild(hiGain);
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
