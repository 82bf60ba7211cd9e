/*
 * On each resize, switches to orientation 0 when taller than wide and to orientation 1 otherwise,
 * always in mode 0, reconfiguring only on change.
 */
package lorviDex.dial;

import lorviDex.app.Context;

public final class ReversibleRangeSlider extends RangeSlider {
	public ReversibleRangeSlider(Context context) {
		super(context);
	}

	public final void setBounds(float x_in, float y_in, float width_in, float height_in) {
		boolean valueFirst = height_in > width_in;
		if (valueFirst != this.horizontal) {
			this.configure(0, valueFirst ? 0 : 1);
		}

		super.setBounds(x_in, y_in, width_in, height_in);
	}
}
