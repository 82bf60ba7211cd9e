/*
 * Keeps one row per source item, built by toRow, at the same index as that item, and forwards each
 * change as a row event to a single listener, passing null in place of the source list.
 */
package lorviDex.rows;

import lorviDex.observe.ListListener;
import lorviDex.observe.ObservableList;

/**
 * AbstractRowModel
 *
 * Row list that mirrors an observable source list and forwards its changes
 */
public abstract class AbstractRowModel<T, L> extends RowList<T> implements ListListener<L> {

    protected ObservableList<L> source;
    protected ListListener<Row<T>> listener;


    /**
     * Adds rows for the current items after registering, without clearing rows that are already
     * present.
     */
    public final void bindSource(ObservableList<L> dataModel) {
        this.source = dataModel;
        dataModel.addListener(this);
        addRows(dataModel);
    }



    public abstract Row<T> toRow(L item);


    /**
     * Adds whatever toRow returns, like the change handlers, so rows stay position-aligned with
     * the source.
     */
    protected final void addRows(ObservableList<L> newSource) {
        Row<T> row;

        for (int i = 0; i < newSource.size(); i++) {
            row = toRow(newSource.get(i));
            add(row);
        }
    }


    @Override
    public void refresh() {
        // After refresh the model no longer listens to the source, so later source changes are not
        // mirrored.
        super.refresh();
        if (source != null) {
            source.removeListener(this);
        }
    }


    @Override
    public void onInserted(L item, ObservableList<L> source, int startPos, int count) {
        Row<T> row;

        // Bulk inserts read items back from the bound source by position and insert them at the
        // same positions; the forwarded event carries no row.
        if (count > 1) {
            for (int i = startPos; i < startPos + count; i++) {
                add(i, toRow(this.source.get(i)));
            }

            if (listener != null) {
                listener.onInserted(null, null, startPos, count);
            }

        } else {
            // A single insert builds its row from the event's item and forwards that row.
            row = toRow(item);
            add(startPos, row);

            if (listener != null) {
                listener.onInserted(row, null, startPos, count);
            }
        }
    }


    @Override
    public void onSet(L oldItem, L newItem, ObservableList<L> source, int index, int oldSize) {
        // The row being replaced is forwarded as the old row.
        Row<T> newRow = toRow(newItem);
        Row<T> oldRow = set(index, newRow);

        if (listener != null) {
            listener.onSet(oldRow, newRow, null, index, oldSize);
        }
    }


    @Override
    public void onEvent(Object message, lorviDex.observable.ObservableList sender, int slot) {}


    @Override
    public void onRemoved(L item, ObservableList<L> source, int index, int count) {
        Row<T> removed;

        // A range that reaches past the current rows is ignored as a whole.
        if (index + count > size()) return;
        // Removes from the last index down so the indices still to remove stay valid; index 2 with
        // count 3 removes 4, 3, 2 and sends three one-row events in that order.
        for (int i = count - 1; i >= 0; i--) {
            removed = remove(index + i);
            if (listener != null) {
                listener.onRemoved(removed, null, index + i, 1);
            }
        }
    }


    /**
     * Only one listener is held; adding one replaces the previous one.
     */
    @Override
    public final void addListener(ListListener<Row<T>> listener) {
        this.listener = listener;
    }


    @Override
    public final void removeListener(ListListener<Row<T>> listener) {
        // Clears the listener whatever argument is given.
        this.listener = null;
    }

}
