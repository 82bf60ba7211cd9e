package lorviDex.section;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.support.ListUtils;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.PositionListener;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of items whose order is changed by dragging: the item under a press follows the pointer
 * along the row and, when let go, takes the slot its centre was dropped in. The list then holds
 * the item in that slot and tells its listener the slot the item came from and the slot it went
 * to (the index in the list without the item, as {@link ListUtils#moveItem} takes it).
 */
public final class DragList extends BaseWidget {
    private final PositionListener listener;
    private final List<Widget> items = new ArrayList<>();
    /** The item being dragged; null while no drag is going on. */
    private Widget dragged;
    /**
     * The slot the dragged item held at the press; only meaningful while dragged is not null.
     */
    private int fromSlot;
    /** Pointer x minus the dragged item's x at the press, so the item keeps its place under the pointer. */
    private float grabOffset;

    public DragList(Context context, PositionListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Shows the given items as the slots of the row, in the given order. */
    public void setItems(List<? extends Widget> newItems) {
        items.clear();
        items.addAll(newItems);
        setChildren(items);
    }

    /** The items side by side in their current order, with the standard gap between them. */
    @Override
    public LayoutItem buildLayout() {
        LinearLayout row = new RowLayout(0, Metrics.gap);
        for (Widget item : items) {
            if (item.isVisible()) {
                row.add(item);
            }
        }
        return row.build();
    }

    /** A press on an item picks that item up; the items themselves get no press while in the list. */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // A second press during a drag is refused, so the first pointer keeps the item.
        if (!visible || !stateEnabled || dragged != null) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            Widget item = items.get(i);
            // Hidden items are skipped here, but i counts every item, so fromSlot is an index into
            // the full list.
            if (item.isVisible() && item.contains(screenX, screenY)) {
                dragged = item;
                fromSlot = i;
                grabOffset = screenX - item.x;
                activePointer = pointer;
                return true;
            }
        }
        return false;
    }

    /** The picked-up item follows the pointer along the row. */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (dragged == null || pointer != activePointer) {
            return false;
        }
        // Only x follows the pointer, and y and size stay, so the item moves along the row only;
        // e.g. an offset of 10 with the pointer at 110 puts the item at 100.
        dragged.setBounds(screenX - grabOffset, dragged.y, dragged.width, dragged.height);
        return true;
    }

    /**
     * Drops the item: its new slot is the number of other items whose centre lies left of its own
     * centre. The row is laid out again in the new order before the listener hears of the move;
     * an item dropped back into its own slot only returns to its place.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (dragged == null || pointer != activePointer) {
            return false;
        }
        // Example: other items centred at 150 and 250, with the dragged item dropped with its
        // centre at 200, give toSlot 1.
        float center = dragged.x + dragged.width * 0.5f;
        int toSlot = 0;
        for (Widget item : items) {
            if (item != dragged && item.x + item.width * 0.5f < center) {
                toSlot++;
            }
        }
        // The drag is ended before the list and the listener change, so nothing reached from them
        // sees a drag in progress.
        dragged = null;
        activePointer = -1;

        if (toSlot != fromSlot) {
            ListUtils.moveItem(items, fromSlot, toSlot);
            // The children are set again so the widget's child order follows the reordered list.
            setChildren(items);
        }
        // The row is laid out even when the slot is unchanged, so the item snaps back from where
        // it was dropped.
        layoutChildren();
        if (toSlot != fromSlot) {
            // The listener is called after layout, so it sees the row already in its new order.
            listener.positionChanged(fromSlot, toSlot);
        }
        return true;
    }

    /** A drag in progress is dropped without moving the item. */
    @Override
    public void resetState() {
        super.resetState();
        // Only an interrupted drag needs the relayout that puts the item back in its slot.
        if (dragged != null) {
            dragged = null;
            layoutChildren();
        }
    }
}
