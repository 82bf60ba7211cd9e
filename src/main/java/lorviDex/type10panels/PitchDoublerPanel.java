package lorviDex.type10panels;

import lorviDex.app.Context;
import lorviDex.fxlayout.ParameterLayout;

/**
 * Panel of the pitch doubler effect. Nothing declares its own layout, so it is the generic effect panel
 * ({@link ParameterLayout}): one control for every parameter.
 */
public final class PitchDoublerPanel extends ParameterLayout {

    public PitchDoublerPanel(Context context) {
        // Adds nothing; the generic layout makes one control per parameter.
        super(context);
    }
}
