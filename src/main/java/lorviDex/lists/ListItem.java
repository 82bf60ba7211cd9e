package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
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

    public ListItem(Context game, V view)
    {
        super(game);
        this.view = view;
        addChild(view);
    }
}
