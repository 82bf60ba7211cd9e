/*
 * A range slider fixed from construction in mode 0 with orientation 0.
 */
package lorviDex.dial;

import lorviDex.app.Context;

public final class CompactRangeSlider extends RangeSlider {
	public CompactRangeSlider(Context context) {
		super(context);
		this.configure(0, 0);
	}
}
