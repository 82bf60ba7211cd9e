package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.tabs.DragHandle;
import lorviDex.widgets.Widget;

/**
 * One row of a list widget, showing a view; a subclass adds its own controls beside the view and
 * places the view in layoutChildren.
 *
 * @param <V> the type of the row's view
 */
public class ListItem<V extends Widget> extends BaseWidget
{
    /** The view this row shows. */
    protected final V view;
    /** The grip at the row's left by which the row is dragged to another place in its list. */
    protected final DragHandle leftSlot;

    /**
     * The view is added before the grip; a subclass places the view in layoutChildren, and
     * ListWidget sets the row's bounds in its own coordinates.
     */
    public ListItem(Context game, V view)
    {
        super(game);
        this.view = view;
        addChild(view);
        leftSlot = new DragHandle(game, 1);
        addChild(leftSlot);
    }

    /** Whether the point (in the list's coordinates) lies on the row's grip. */
    public final boolean onGrip(float px, float py)
    {
        // ListWidget passes points offset by its own x and y, the space it sets row bounds in, so
        // the grip must be placed in that space too.
        return leftSlot.contains(px, py);
    }
}
