package lorviDex.eqcontrols;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Controls of the bell EQ: separate boost and attenuation for the bass band, the mid boost and the high attenuation with their frequencies.
 * The panel binds each control to its parameter; the controls stand in one row, in the order
 * below.
 */
public final class BellParams extends BaseWidget {
	/**
	 * Created after super(context) returns and before the constructor body runs.
	 */
	public final BodyWidget bassBoost = new BodyWidget(game);
	public final BodyWidget bassAtten = new BodyWidget(game);
	public final BodyWidget bassFreq = new BodyWidget(game);
	public final BodyWidget bassBandwidth = new BodyWidget(game);
	public final BodyWidget midBoost = new BodyWidget(game);
	public final BodyWidget midFreq = new BodyWidget(game);
	public final BodyWidget highAtten = new BodyWidget(game);
	public final BodyWidget highShelfFreq = new BodyWidget(game);

	public BellParams(Context context) {
		super(context);
		// The bass band has separate boost and attenuation controls. The order of addChild calls
		// is the row order.
		bassBoost.setText("Bass Boost");
		addChild(bassBoost);
		bassAtten.setText("Bass Atten");
		addChild(bassAtten);
		bassFreq.setText("Bass Freq");
		addChild(bassFreq);
		bassBandwidth.setText("Bandwidth");
		addChild(bassBandwidth);
		midBoost.setText("Mid Boost");
		addChild(midBoost);
		midFreq.setText("Mid Freq");
		addChild(midFreq);
		highAtten.setText("High Atten");
		addChild(highAtten);
		highShelfFreq.setText("High Freq");
		addChild(highShelfFreq);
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
