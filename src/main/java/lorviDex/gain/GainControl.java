package lorviDex.gain;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;

/**
 * The gain control of a monitor pane: a rotary control bound to the pane's gain (see
 * {@link BodyWidget#bind}); hidden while it has none.
 */
public class GainControl extends BodyWidget {

	/**
	 * Binding and hiding are all BodyWidget's; this type only names the role.
	 */
	public GainControl(Context context) {
		super(context);
	}
}
