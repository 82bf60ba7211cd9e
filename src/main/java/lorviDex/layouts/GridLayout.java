package lorviDex.layouts;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;

/**
 * Panel of a grid chain module: the knobs of the module's parameters in a grid, filled row by row.
 * A grid of a given size shows at most columns times rows knobs; one sized from the item count is
 * as near square as the count allows (no columns for no items).
 */
public class GridLayout extends EffectLayout
{
    private final int columns;
    private final int rows;

    /** A grid for the given number of items. */
    public GridLayout(Context context, int count)
    {
        // Near square: 10 items give ceil(sqrt 10) = 4 columns and ceil(10 / 4) = 3 rows; 0 items
        // give a 0 by 0 grid.
        this(context, (int) Math.ceil(Math.sqrt(count)),
                count == 0 ? 0 : (int) Math.ceil(count / Math.ceil(Math.sqrt(count))));
    }

    public GridLayout(Context context, int columns, int rows)
    {
        super(context);
        this.columns = columns;
        this.rows = rows;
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
        // Knobs past columns * rows are left out. With 0 columns nothing is shown, so the loop
        // never steps by 0.
        int shown = Math.min(controls.size(), columns * rows);
        for (int start = 0; start < shown; start += columns)
        {
            RowLayout row = new RowLayout(0, Metrics.DEFAULT);
            // The last row may be short: 10 knobs in 4 columns fill rows of 4, 4 and 2.
            for (int i = start; i < Math.min(start + columns, shown); i++)
                row.add(controls.get(i));
            root.add(row.build());
        }
    }
}
