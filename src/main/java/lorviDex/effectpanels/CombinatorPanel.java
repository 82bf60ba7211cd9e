package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.fxlayout.ParameterLayout;

/**
 * Panel of one effect type. Nothing declares the effect's own layout, so it is the generic
 * effect panel ({@link ParameterLayout}): one control for every parameter of the effect.
 */
public final class CombinatorPanel extends ParameterLayout {

    /**
     * All behaviour is the generic effect panel's; this class only gives the effect type its own
     * panel class.
     */
    public CombinatorPanel(Context context) {
        super(context);
    }
}
