package lorviDex.fxlayout;

import lorviDex.app.Context;

/**
 * The generic effect panel (one control for every parameter of the effect, see
 * {@link EffectLayout}) as the panel of an effect type whose parameters no panel of its own lays
 * out.
 */
public class ParameterLayout extends EffectLayout {

    public ParameterLayout(Context context) {
        super(context);
    }

    @Override
    protected boolean showsParameterControls() {
        // Always true, so subclasses show parameter controls despite EffectLayout's exact class
        // check.
        return true;
    }
}
