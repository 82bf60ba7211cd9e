package lorviDex.eqcontrols;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Controls of the bass EQ: bass, mid and 10 kHz bands, level, peak/notch and phase, plus an indicator the panel shows while the bass band is bypassed.
 * The panel binds each control to its parameter; the controls stand in one row, in the order
 * below.
 */
public final class BassParams extends BaseWidget {
	/**
	 * Field initializers run after super(context) returns, so game holds whatever the BaseWidget
	 * constructor left there.
	 */
	public final BodyWidget bassGain = new BodyWidget(game);
	public final BodyWidget bassFreq = new BodyWidget(game);
	public final BodyWidget midGain = new BodyWidget(game);
	public final BodyWidget midFreq = new BodyWidget(game);
	public final BodyWidget gain10k = new BodyWidget(game);
	public final BodyWidget level = new BodyWidget(game);
	public final BodyWidget peakNotch = new BodyWidget(game);
	public final BodyWidget phase = new BodyWidget(game);
	/** Shown while the bass band is bypassed; hidden until the panel says otherwise. */
	public final LabelWidget bypassIndicator = new LabelWidget(game);

	public BassParams(Context context) {
		super(context);
		// Children are added in the row's order, left to right. Moving an addChild call moves the
		// control in the row.
		bassGain.setText("Bass Gain");
		addChild(bassGain);
		bassFreq.setText("Bass Freq");
		addChild(bassFreq);
		midGain.setText("Mid Gain");
		addChild(midGain);
		midFreq.setText("Mid Freq");
		addChild(midFreq);
		gain10k.setText("10k Gain");
		addChild(gain10k);
		level.setText("Level");
		addChild(level);
		peakNotch.setText("Peak/Notch");
		addChild(peakNotch);
		phase.setText("Phase");
		addChild(phase);
		bypassIndicator.setText("Bypass");
		// Visibility is read only when createLayout runs, so showing the indicator later needs a
		// new layout before it appears.
		bypassIndicator.setVisible(false);
		addChild(bypassIndicator);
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
