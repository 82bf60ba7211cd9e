package lorviDex.slider;

import lorviDex.app.Context;

/** A slider element's widget whose track runs up and down. */
public final class VerticalSlider extends HorizontalSlider {

	public VerticalSlider(Context context) {
		super(context);
		// Replaces the across setting made by the superclass constructor.
		configure(0, 0);
	}
}
