package lorviDex.fxpanels;

import lorviDex.app.Context;
import lorviDex.fxlayout.ParameterLayout;

/**
 * Panel of one effect type. Nothing declares its own layout, so it is the generic effect panel
 * ({@link ParameterLayout}): one control for every parameter.
 */
public final class ChorusPanel extends ParameterLayout {

    /**
     * Binding adds one control per parameter of the effect, through ParameterLayout.
     */
    public ChorusPanel(Context context) {
        super(context);
    }
}
