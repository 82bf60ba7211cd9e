package lorviDex.decor;

import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;
import lorviDex.ui3.Metrics;

/**
 * A thin line in the theme's "separator" style between groups of controls. Flow layouts give a
 * separator a row of its own: it spans the width and is as tall as its requested height. In a
 * linear layout it stands between its neighbours, across or along the layout depending on the mode.
 */
public class Separator extends LabelWidget {
	/** A horizontal line: it fills the width and is one stroke tall. */
	public static final int HORIZONTAL = 1;
	/** A vertical line: it fills the height and is one stroke wide. */
	public static final int VERTICAL = 2;

	/**
	 * HORIZONTAL or VERTICAL; any other value is sized as horizontal.
	 */
	private int mode;

	public Separator(Context context) {
		this(context, "separator");
	}

	/** A line in the given style class of the theme. */
	protected Separator(Context context, String styleClass) {
		super(context, styleClass);
		// Every separator starts horizontal; setMode can turn it afterwards.
		setMode(HORIZONTAL);
	}

	public int getMode() {
		return mode;
	}

	/** Sets the direction of the line; a size of -1 asks the layout to fill that side. */
	public void setMode(int mode) {
		this.mode = mode;
		// At least 1, e.g. a stroke of 0.5 at density 1 still gives 1.
		float thickness = Math.max(1f, Metrics.strokeWidth * Metrics.density);
		if (mode == VERTICAL) {
			setSize(thickness, -1f);
		} else {
			setSize(-1f, thickness);
		}
	}
}
