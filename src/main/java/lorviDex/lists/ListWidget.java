package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.DragListener;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.PositionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of rows whose order and heights the user changes. A row has a fixed height, or takes
 * the height the fixed rows leave. Dragging a row by its grip moves it: the position listener is
 * told the row's old and new index. Dragging elsewhere on a fixed-height row that its controls do
 * not take changes its height: the drag listener is told the row's index and new height, as a part
 * of the list's height and in pixels.
 *
 * @param <T> the type of the rows
 */
public class ListWidget<T extends ListItem<?>> extends BaseWidget
{
    /** The smallest height a row can be dragged to. */
    private static final float MIN_HEIGHT = 20f;

    /**
     * Add rows only through add, and remove them only through clear: heights is read by row index,
     * so it must keep one entry per row in the same order.
     */
    public final List<T> items = new ArrayList<>();
    /** Told when a row's height is dragged; may be null. */
    public DragListener dragListener;

    private final PositionListener positionListener;
    private final List<Float> heights = new ArrayList<>();

    private int dragIndex = -1;
    private boolean reordering;
    private float dragStartY;
    private float dragStartHeight;

    public ListWidget(Context game, PositionListener positionListener)
    {
        super(game);
        this.positionListener = positionListener;
    }

    /** The width a list of rows takes by default: three columns. */
    public static float defaultWidth()
    {
        return Metrics.columnWidth * 3f;
    }

    /** Adds a row that takes the height the fixed rows leave. */
    public void add(T item)
    {
        add(item, 0f, -1f);
    }

    /**
     * Adds a row of a fixed height: the height in pixels, or where none is given (not above 0) the
     * part of the list's height.
     */
    public void add(T item, float heightPart, float height)
    {
        items.add(item);
        // Encoding: a positive value is pixels, a negative one is the part of the list's height
        // negated, and NaN is a filling row. For example, part 0.25 is stored as -0.25 and gives
        // 100 px in a 400 px list.
        heights.add(height > 0 ? height : heightPart > 0 ? -heightPart : Float.NaN);
        addChild(item);
    }

    /** Removes every row. */
    public void clear()
    {
        for (T item : items)
        {
            removeChild(item);
        }
        items.clear();
        heights.clear();
    }

    /** The height of the row at the index in a list of the given height; NaN for a filling row. */
    private float heightOf(int index, float listHeight)
    {
        float h = heights.get(index);
        // NaN fails the test and comes back as NaN, which marks a filling row.
        return h < 0 ? -h * listHeight : h;
    }

    @Override
    public void layoutChildren()
    {
        float fixed = 0f;
        int filling = 0;
        for (int i = 0; i < items.size(); i++)
        {
            float h = heightOf(i, height);
            if (Float.isNaN(h))
                filling++;
            else
                fixed += h;
        }
        // Filling rows share what the fixed rows leave, and never less than 0. For example, 400 px
        // with 300 px fixed and two filling rows gives 50 each. When fixed rows exceed the list,
        // filling rows get 0 and the rows run past the bottom.
        float fill = filling == 0 ? 0f : Math.max(0f, height - fixed) / filling;
        float top = y;
        for (int i = 0; i < items.size(); i++)
        {
            float h = heightOf(i, height);
            if (Float.isNaN(h))
                h = fill;
            items.get(i).setBounds(x, top, width, h);
            top += h;
        }
    }

    /** The index of the row under the point (in the list's coordinates), or -1. */
    private int rowAt(float px, float py)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).contains(px, py))
                return i;
        }
        return -1;
    }

    @Override
    public boolean touchDown(float localX, float localY, int button)
    {
        float px = x + localX, py = y + localY;
        // Set before the test so that a touch that misses every row leaves no drag going.
        dragIndex = rowAt(px, py);
        if (dragIndex < 0)
            return false;
        T item = items.get(dragIndex);
        reordering = item.onGrip(px, py);
        // A filling row can still be reordered by its grip; only resizing it is refused.
        if (!reordering && Float.isNaN(heightOf(dragIndex, height)))
        {
            // A filling row has no height of its own to drag.
            dragIndex = -1;
            return false;
        }
        dragStartY = py;
        // The height as laid out, so a row given as a part of the list starts from its current
        // pixels.
        dragStartHeight = item.height;
        return true;
    }

    @Override
    public void touchDragged(float localX, float localY)
    {
        if (dragIndex < 0 || reordering)
            return;
        // A drag of the same length moves the height by the same amount, and the height never
        // drops below MIN_HEIGHT. For example, a 60 px row dragged up 50 px becomes 20.
        float newHeight = Math.max(MIN_HEIGHT, dragStartHeight + (y + localY - dragStartY));
        // Stored as pixels, so a row given as a part of the list keeps a fixed pixel height from
        // now on.
        heights.set(dragIndex, newHeight);
        layoutChildren();
        if (dragListener != null)
            dragListener.onDrag(dragIndex, height > 0 ? newHeight / height : 0f, newHeight);
    }

    @Override
    public void touchUp(float localX, float localY, int button)
    {
        int from = dragIndex;
        // Cleared before any return, so every touch ends the drag whether or not a move happens.
        dragIndex = -1;
        if (from < 0 || !reordering)
            return;
        int to = rowAt(x + localX, y + localY);
        if (to >= 0 && to != from)
        {
            // Removing first shifts later rows up, so to is the index the row ends at. For
            // example, from 0 to 2 puts the first row in third place.
            items.add(to, items.remove(from));
            // Moved the same way as items, so each height stays at its row's index.
            heights.add(to, heights.remove(from));
            layoutChildren();
            if (positionListener != null)
                positionListener.positionChanged(from, to);
        }
    }
}
