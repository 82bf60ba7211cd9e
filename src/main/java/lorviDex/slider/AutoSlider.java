package lorviDex.slider;

import lorviDex.app.Context;

/**
 * A slider element's widget that runs along its longer side: across while it is at least as wide
 * as it is high, else up and down.
 */
public final class AutoSlider extends HorizontalSlider {

	public AutoSlider(Context context) {
		super(context);
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		// This must run before super.setBounds so the bounds are applied with the new direction. A
		// square runs across; 1 matches HorizontalSlider and 0 matches VerticalSlider.
		configure(0, width >= height ? 1 : 0);
		super.setBounds(x, y, width, height);
	}
}
