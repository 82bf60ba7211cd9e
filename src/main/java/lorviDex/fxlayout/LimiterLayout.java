package lorviDex.fxlayout;

import lorviDex.app.Context;

/**
 * Panel of a limiter effect. Nothing declares its own layout, so it is the generic effect panel
 * ({@link ParameterLayout}): one control for every parameter.
 */
public final class LimiterLayout extends ParameterLayout {

    /**
     * Inherits showsParameterControls as true, so binding adds one control per parameter.
     */
    public LimiterLayout(Context context) {
        super(context);
    }
}
