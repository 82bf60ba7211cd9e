package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;

/**
 * Panel of a one-pane chain module: the knobs of the module's parameters in one column.
 */
public class SinglePaneLayout extends EffectLayout
{
    /**
     * Every parameter gets a knob, and buildLayout below places them.
     */
    public SinglePaneLayout(Context context)
    {
        super(context);
    }

    @Override
    protected boolean showsParameterControls()
    {
        return true;
    }

    @Override
    public void buildLayout(FlexLayout root)
    {
        // Each knob goes straight into root with no row around it, so the knobs stack one per
        // line.
        for (BodyWidget control : getParameterControls())
            root.add(control);
    }
}
