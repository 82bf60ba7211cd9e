package lorviDex.eqcontrols;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Controls of the band EQ with high shelf, high Q and phase switches: frequency and gain of the low, mid and high band.
 * The panel binds each control to its parameter; the controls stand in one row, in the order
 * below.
 */
public final class FourBandParams extends BaseWidget {
	/**
	 * Created after super(context) returns and before the constructor body runs.
	 */
	public final BodyWidget lowFreq = new BodyWidget(game);
	public final BodyWidget lowGain = new BodyWidget(game);
	public final BodyWidget midFreq = new BodyWidget(game);
	public final BodyWidget midGain = new BodyWidget(game);
	public final BodyWidget highFreq = new BodyWidget(game);
	public final BodyWidget highGain = new BodyWidget(game);
	public final BodyWidget highShelf = new BodyWidget(game);
	public final BodyWidget highQ = new BodyWidget(game);
	public final BodyWidget phase = new BodyWidget(game);

	public FourBandParams(Context context) {
		super(context);
		lowFreq.setText("Low Freq");
		addChild(lowFreq);
		lowGain.setText("Low Gain");
		addChild(lowGain);
		midFreq.setText("Mid Freq");
		addChild(midFreq);
		midGain.setText("Mid Gain");
		addChild(midGain);
		highFreq.setText("High Freq");
		addChild(highFreq);
		highGain.setText("High Gain");
		addChild(highGain);
		// The switches follow the three bands, and phase comes last in the row.
		highShelf.setText("High Shelf");
		addChild(highShelf);
		highQ.setText("High Q");
		addChild(highQ);
		phase.setText("Phase");
		addChild(phase);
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
