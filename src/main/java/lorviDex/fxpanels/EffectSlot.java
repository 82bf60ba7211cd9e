package lorviDex.fxpanels;

import lorviDex.app.Context;
import lorviDex.cells.InputCell;
import lorviDex.effect.EffectNode;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.mixer7.ConsoleBase;

/**
 * Panel of one effect in a chain of effects (e.g. the tape or the enhancer stage of a mastering
 * chain): one control for every parameter of the effect bound to the slot.
 */
public final class EffectSlot extends EffectLayout {

	public EffectSlot(Context context) {
		super(context);
	}

	/** The slot always shows the parameters of its effect. */
	@Override
	protected boolean showsParameterControls() {
		// Overrides EffectLayout's exact class check. That check gives false for this subclass and
		// would leave the slot without controls.
		return true;
	}
}
