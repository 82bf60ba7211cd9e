package lorviDex.delayeditor;

import lorviDex.app.Context;
import lorviDex.fxlayout.ParameterLayout;

/**
 * Panel of a stereo tap delay. Nothing declares its own layout, so it is the generic effect panel
 * ({@link ParameterLayout}): one control for every parameter.
 */
public final class DelayPanel extends ParameterLayout {

	/**
	 * Adds nothing of its own; every control comes from the generic layout.
	 */
	public DelayPanel(Context context) {
		super(context);
	}
}
