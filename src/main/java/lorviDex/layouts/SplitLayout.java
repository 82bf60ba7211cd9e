package lorviDex.layouts;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;

/**
 * Panel of a split chain module: the knobs of the module's parameters in two rows, the first half
 * above and the rest below.
 */
public class SplitLayout extends EffectLayout
{
    public SplitLayout(Context context)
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
        List<BodyWidget> controls = getParameterControls();
        // Rounds up, so an odd count puts the extra knob on top: 5 knobs give 3 above and 2 below.
        int half = (controls.size() + 1) / 2;
        RowLayout upper = new RowLayout(0, Metrics.DEFAULT);
        RowLayout lower = new RowLayout(0, Metrics.DEFAULT);
        for (int i = 0; i < controls.size(); i++)
            (i < half ? upper : lower).add(controls.get(i));
        root.add(upper.build());
        // With 0 or 1 knobs the lower row would be empty, so it is left out. The upper row is
        // always added.
        if (controls.size() > 1)
            root.add(lower.build());
    }
}
