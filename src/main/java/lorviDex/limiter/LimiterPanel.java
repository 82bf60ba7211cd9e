package lorviDex.limiter;

import lorviDex.app.Context;
import lorviDex.effects7.PrecisionLimiter;
import lorviDex.fxlayout.EffectLayout;

/**
 * Panel of the limiter stage of a mastering chain: one control for every parameter of the
 * {@link PrecisionLimiter} it is bound to (input, output, squeeze, knee, auto gain, attack and
 * release).
 */
public final class LimiterPanel extends EffectLayout {

	public LimiterPanel(Context context) {
		super(context);
	}

	/**
	 * Shows the limiter, replacing the controls of the limiter shown before. The chain hands over
	 * only the limiter, so the cell, index and console the panel was shown for stay as they were.
	 */
	public void bindEffect(PrecisionLimiter limiter) {
		// The cell, index and console fields stay as they were, so only the limiter changes. The
		// panel keeps its place in the chain and console.
		bindEffect(limiter, cell, index, console);
	}

	/** The panel always shows the parameters of its limiter. */
	@Override
	protected boolean showsParameterControls() {
		// This is always true, so the parameter controls are built for every limiter bound,
		// whatever its model.
		return true;
	}
}
