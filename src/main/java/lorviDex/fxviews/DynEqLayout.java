package lorviDex.fxviews;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;

/**
 * Panel of a dynamic EQ effect: one control for every parameter of the
 * {@link lorviDex.devices.DynEqDevice} it is bound to.
 */
public final class DynEqLayout extends EffectLayout {

	/**
	 * This class builds no controls itself; it only fixes the answer given below.
	 */
	public DynEqLayout(Context context) {
		super(context);
	}

	/** The panel always shows the parameters of its effect. */
	@Override
	protected boolean showsParameterControls() {
		return true;
	}
}
