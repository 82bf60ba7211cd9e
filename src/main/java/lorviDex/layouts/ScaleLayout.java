package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

/**
 * Panel of a chain module that is shown on a scale: the meter drawn on the module's scale table
 * on the left, the knobs of the module's parameters in a row to its right.
 */
public abstract class ScaleLayout extends EffectLayout
{
    private final Widget scale;

    protected ScaleLayout(Context context, Widget scale)
    {
        super(context);
        this.scale = scale;
        // The meter becomes a child here, once; buildLayout only places it.
        addWidget(scale);
    }

    @Override
    protected boolean showsParameterControls()
    {
        return true;
    }

    @Override
    public void buildLayout(FlexLayout root)
    {
        // Twice the gap between the meter and the knobs, and the default spacing between the knobs
        // themselves.
        RowLayout row = new RowLayout(0, Metrics.gap * 2);
        row.add(scale);
        RowLayout knobs = new RowLayout(0, Metrics.DEFAULT);
        // A module with no parameters gets an empty knob row, and the meter still shows.
        for (BodyWidget control : getParameterControls())
            knobs.add(control);
        row.add(knobs.build());
        root.add(row.build());
    }
}
