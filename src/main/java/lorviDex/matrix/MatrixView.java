package lorviDex.matrix;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.binding7.Snapshot;
import lorviDex.selection3.SelectionGrid;
import lorviDex.ui3.BooleanCallbackC;
import lorviDex.ui3.CheckListener;

/**
 * Routing matrix of one snapshot: a selection grid with the snapshot's columns across and one row
 * per snapshot binding, labelled with the binding names.
 */
public final class MatrixView extends BaseWidget
        implements BooleanCallbackC, CheckListener
{
    /** The snapshot shown; its bindings are the rows of the grid, in order. */
    public final Snapshot snapshot;
    /**
     * One column per cell of the snapshot's columns and one row per binding, so the labels and the
     * bindings must have the same count.
     */
    public final SelectionGrid grid;
    /** Whether the plus-minus toggle last expanded every group; applied again after a rebuild. */
    public boolean state;

    public MatrixView(Context ctx, Snapshot snapshot)
    {
        super(ctx);
        this.snapshot = snapshot;

        this.grid = new SelectionGrid(ctx, snapshot.columns.cellCount(), snapshot.bindings.size());
        // The data is set before the labels, so each label lands on a row that already holds its
        // binding.
        this.grid.setData(snapshot.columns);
        // The names are kept aligned with the bindings, so each row gets its binding's name.
        this.grid.setLabels(snapshot.names);
        this.addChild(this.grid);
    }

    @Override
    public final void onCheck(boolean state)
    {
        // Passes the check straight to the grid, which owns the cells.
        this.grid.onCheck(state);
    }

    @Override
    public final void onChanged(boolean state)
    {
        // The plus-minus toggle expands or collapses every group in the grid.
        this.state = state;
        this.grid.setAllExpanded(state);
    }

    @Override
    public final void layout()
    {
        // The grid fills this view's whole bounds; the view has no border of its own.
        this.grid.setBounds(x, y, width, height);
    }
}
