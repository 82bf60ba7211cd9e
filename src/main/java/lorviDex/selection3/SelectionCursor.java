/*
 * Tracks which grid cell a binding points at by listening to the binding's start property (an item
 * index) and its optional end property (a row index). attach must run before either property
 * changes, because each change calls updateSelection. updateSelection scans options.rows for a row
 * matching the end value that holds a cell matching the start value. The result is kept as a
 * display index, row and item. An index of -1 means nothing matched, and drawSelection then draws
 * no cursor; registerItem writes a chosen row and item back into the same properties.
 */
package lorviDex.selection3;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.util.Pair;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;

public class SelectionCursor implements DataListener {

    final Binding source;
    /**
     * -1 when no cell matches; otherwise the cell's position in its row, or 0 for an expanded row.
     */
    protected int index = -1;
    protected SelectionGrid.GridRow currentRow;
    protected Track currentItem;
    protected RowSet<Track> data;
    protected SelectionGrid.EntryList options;

    public SelectionCursor(Binding source) {
        this.source = source;
    }

    public void attach(SelectionGrid.EntryList options, RowSet<Track> data) {
        this.options = options;
        this.data = data;
        // A change to either property re-runs updateSelection; a null end property is skipped.
        addListener(source.getEnd());
        addListener(source.getStart());
        Integer.valueOf(0);
        updateSelection();
    }

    private void addListener(final Property<Integer> p) {
        if (p == null) return;
        p.addListener(this);
    }

    final void removeListener(final Property<Integer> p) {
        if (p == null) return;
        p.removeListener(this);
    }

    public void registerItem(Row<Track> row, Track track) {
        final var end = source.getEnd();
        if (end != null) end.setValue(row.index, this);
        // The start property is used without a null check here and in updateSelection, so it must
        // exist and hold a non-null Integer.
        source.getStart().setValue(track.index, this);
    }

    public final Pair<SelectionGrid.GridRow, Track> getSelection() {
        return new Pair<>(currentRow, currentItem);
    }

    void drawSelection(GroupBatch group, final CellArea cells, int mode) {
        if (index == -1) return;
        cells.drawCursor(group, currentRow, index, mode);
    }

    private void updateSelection() {
        final var start = this.source.getStart();
        final var end = this.source.getEnd();
        int beginV = (Integer) start.getValue();
        if (end != null) {
            int endV = (Integer) end.getValue();
            for (int i = 0; i < options.rows.size(); i++) {
                final var row = options.rows.get(i);
                if (row.source.index == endV) {
                    if (findItem(row, beginV)) {
                        return;
                        // else, keep going, the row with the correct index might not have the item
                    }
                }
            }
            // clear
            setSelection(-1, null, null);
        } else {
            // no row property, so the item is searched in every row
            for (int i = 0; i < options.rows.size(); i++) {
                if (findItem(options.rows.get(i), beginV)) {
                    return;
                }
            }
            // clear
            setSelection(-1, null, null);
        }
    }

    private boolean findItem(SelectionGrid.GridRow row, int beginV) {
        for (int i = 0; i < row.source.cells.size(); i++) {
            final var cell = row.source.cells.get(i);
            if (cell.index == beginV) {
                // An expanded row shows one item, so the cursor goes to position 0; cells with
                // indices 7, 9, 12 and beginV 9 give index 1 when collapsed.
                setSelection(row.expanded ? 0 : i, cell, row);
                return true;
            }
        }
        return false;
    }

    private void setSelection(int i, Track cell, SelectionGrid.GridRow row) {
        this.index = i;
        this.currentRow = row;
        this.currentItem = cell;
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {
        updateSelection();
    }
}
