package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;

/**
 * Panel of a chain module whose parameters are shown as dials. Nothing in the program declares how
 * these differ from the generic panel, so it takes the generic panel's plain form: one knob for
 * every parameter of the module, in one row.
 */
public class DialLayout extends EffectLayout
{
    public DialLayout(Context context)
    {
        super(context);
    }

    @Override
    protected boolean showsParameterControls()
    {
        // Returning true makes the panel build one control per parameter.
        return true;
    }
}
