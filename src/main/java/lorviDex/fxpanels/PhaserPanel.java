package lorviDex.fxpanels;

import lorviDex.app.Context;
import lorviDex.fxlayout.ParameterLayout;

/**
 * Panel of one effect type. Nothing declares its own layout, so it is the generic effect panel
 * ({@link ParameterLayout}): one control for every parameter.
 */
public final class PhaserPanel extends ParameterLayout {

    /**
     * Binding adds one control per parameter of the phaser, through ParameterLayout.
     */
    public PhaserPanel(Context context) {
        super(context);
    }
}
