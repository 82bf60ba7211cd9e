package lorviDex.layouts;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;

/**
 * Panel of a two-pane chain module: the knobs of the module's parameters in two columns side by
 * side, the first half on the left and the rest on the right.
 */
public class DualPaneLayout extends EffectLayout
{
    public DualPaneLayout(Context context)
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
        // Rounding up gives the left column the odd control: 5 controls split 3 and 2.
        int half = (controls.size() + 1) / 2;
        FlexLayout left = new FlexLayout(0, Metrics.DEFAULT);
        FlexLayout right = new FlexLayout(0, Metrics.DEFAULT);
        for (int i = 0; i < controls.size(); i++)
            (i < half ? left : right).add(controls.get(i));
        // The gap between the panes is twice the base gap.
        RowLayout panes = new RowLayout(0, Metrics.gap * 2);
        // Each column is measured before it is added to the row.
        panes.add(left.getLayout());
        panes.add(right.getLayout());
        root.add(panes.build());
    }
}
