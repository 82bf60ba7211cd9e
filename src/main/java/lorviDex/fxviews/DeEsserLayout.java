package lorviDex.fxviews;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;

/**
 * Panel of a de-esser effect: one control for every parameter of the
 * {@link lorviDex.devices.DeEsserDevice} it is bound to.
 */
public final class DeEsserLayout extends EffectLayout {

	/**
	 * This class builds no controls itself; it only fixes the answer given below.
	 */
	public DeEsserLayout(Context context) {
		super(context);
	}

	/** The panel always shows the parameters of its effect. */
	@Override
	protected boolean showsParameterControls() {
		return true;
	}
}
