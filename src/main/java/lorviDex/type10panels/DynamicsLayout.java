package lorviDex.type10panels;

import lorviDex.app.Context;
import lorviDex.fxlayout.ParameterLayout;

/**
 * Panel of a dynamics module. Nothing declares its own layout, so it is the generic effect panel
 * ({@link ParameterLayout}): one control for every parameter.
 */
public final class DynamicsLayout extends ParameterLayout {

    public DynamicsLayout(Context context) {
        // Adds nothing; the generic layout makes one control per parameter.
        super(context);
    }
}
