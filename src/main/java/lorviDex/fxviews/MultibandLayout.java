package lorviDex.fxviews;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;

/**
 * Panel of a multiband dynamics effect: one control for every parameter of the
 * {@link lorviDex.devices.MultibandDynamics} it is bound to.
 */
public final class MultibandLayout extends EffectLayout {

	/**
	 * This class builds no controls itself; it only fixes the answer given below to EffectLayout.
	 */
	public MultibandLayout(Context context) {
		super(context);
	}

	/** The panel always shows the parameters of its effect. */
	@Override
	protected boolean showsParameterControls() {
		return true;
	}
}
