package lorviDex.table;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

/**
 * A table whose rows scroll under the header and of which one row can be selected. A tap on a
 * header sorts by that column; a tap on a row and a long press on it go to the item listener.
 */
public abstract class ListView<T> extends DataTable<T> {

    /** A press held this long, in milliseconds, is a long press. */
    private static final long LONG_PRESS_MS = 500L;

    /** The index of the selected row in the shown order, or -1. */
    protected int selectedIndex = -1;

    private float scroll;
    private float pressX;
    private float pressY;
    private float pressScroll;
    private long pressTime;
    private boolean moved;

    private Property<Integer> boundSelection;
    private DataListener<Integer> selectionListener;

    protected ListView(Context context) {
        super(context);
    }

    /**
     * Selects the first row for which match gives true with the given value.
     */
    public final void selectRow(int value, BiPredicate<T, Integer> match) {
        selectWhere(row -> match.test(row, value));
    }

    /**
     * Selects the first row for which match gives true with the current value of the property;
     * a property without a value clears the selection.
     */
    public final void selectRow(Property<Integer> value, BiPredicate<T, Integer> match) {
        Integer current = value.getValue();
        selectWhere(row -> current != null && match.test(row, current));
    }

    /**
     * Selects the first row that matches, and scrolls it into view; no match clears the
     * selection.
     */
    public final void selectWhere(Predicate<T> match) {
        selectedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (match.test(items.get(i))) {
                selectedIndex = i;
                break;
            }
        }
        scrollToSelection();
    }

    /**
     * Keeps the selection on the row that matches the value of the given property, now and on
     * each change of it, until the table is disposed or bound to another property.
     */
    public final void bindSelection(Property<Integer> selection, BiPredicate<T, Object> match) {
        unbindSelection();
        boundSelection = selection;
        selectionListener = (value, origin) -> selectWhere(row -> value != null && match.test(row, value));
        selection.addListener(selectionListener);
        Integer value = selection.getValue();
        selectWhere(row -> value != null && match.test(row, value));
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    private void unbindSelection() {
        if (boundSelection != null) {
            boundSelection.removeListener(selectionListener);
            boundSelection = null;
            selectionListener = null;
        }
    }

    @Override
    public void reload() {
        // The selected item keeps its selection when the rows are read or sorted again.
        T selected = selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
        super.reload();
        selectedIndex = selected == null ? -1 : items.indexOf(selected);
        clampScroll();
        layoutRows();
    }

    @Override
    public void dispose() {
        unbindSelection();
        selectedIndex = -1;
        scroll = 0f;
        super.dispose();
    }

    @Override
    protected final float scrollOffset() {
        return scroll;
    }

    private float maxScroll() {
        return Math.max(0f, items.size() * rowHeight - (height - headerHeight));
    }

    private void clampScroll() {
        scroll = Math.max(0f, Math.min(scroll, maxScroll()));
    }

    private void scrollToSelection() {
        if (selectedIndex >= 0) {
            float top = selectedIndex * rowHeight;
            float body = height - headerHeight;
            if (top < scroll) {
                scroll = top;
            } else if (top + rowHeight > scroll + body) {
                scroll = top + rowHeight - body;
            }
            clampScroll();
        }
        layoutRows();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        if (super.scrolled(amountX, amountY)) {
            return true;
        }
        scroll += amountY * rowHeight;
        clampScroll();
        layoutRows();
        return true;
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        pressX = localX;
        pressY = localY;
        pressScroll = scroll;
        pressTime = System.currentTimeMillis();
        moved = false;
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY) {
        // A press that moves further than a quarter row scrolls instead of tapping.
        if (!moved && Math.abs(localY - pressY) < rowHeight * 0.25f && Math.abs(localX - pressX) < rowHeight * 0.25f) {
            return;
        }
        moved = true;
        scroll = pressScroll - (localY - pressY);
        clampScroll();
        layoutRows();
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
        if (moved) {
            return;
        }
        int column = columnAt(localX);
        if (localY < headerHeight) {
            sortBy(column);
            return;
        }
        int row = (int) ((localY - headerHeight + scroll) / rowHeight);
        if (row < 0 || row >= items.size()) {
            return;
        }
        selectedIndex = row;
        T item = items.get(row);
        if (itemListener == null) {
            return;
        }
        if (System.currentTimeMillis() - pressTime >= LONG_PRESS_MS) {
            itemListener.onItemActivated(row, item);
            return;
        }
        itemListener.onItemChanged(row, column, item);
        itemListener.onItemClick(row, item);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < rowViews.size() && rowViews.get(selectedIndex).isVisible()) {
            TableRow<?, T> row = rowViews.get(selectedIndex);
            batch.setColor(1f, 1f, 1f, 0.15f * parentAlpha);
            batch.draw(shapes, row.x, row.y, row.width, row.height);
            batch.setColor(1f, 1f, 1f, 1f);
        }
        super.draw(batch, parentAlpha);
    }

}
