package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;

/**
 * The layout an effect node gets when no factory has one made for its type: one control for
 * every parameter of the effect.
 */
public final class DefaultLayout extends EffectLayout {

    public DefaultLayout(Context context) {
        super(context);
    }

    @Override
    protected boolean showsParameterControls() {
        // True: without a layout made for its type, every parameter of the effect gets a control.
        return true;
    }
}
