package lorviDex.slider;

import lorviDex.app.Context;
import lorviDex.dial.RangeSlider;
import lorviDex.usersettings.KnobSettings;

/**
 * A slider element's widget: a range slider whose track runs across.
 */
public class HorizontalSlider extends RangeSlider {

	public HorizontalSlider(Context context) {
		super(context);
		// Sets the track to run across. Subclasses call configure again after this.
		configure(0, 1);
	}

	/** Takes the element's knob settings (click and drag behaviour). */
	public final void setBinding(KnobSettings settings) {
		applySettings(settings);
	}
}
