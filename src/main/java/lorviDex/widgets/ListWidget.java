package lorviDex.widgets;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * A container whose children are all items of one kind, e.g. the buttons of a tab strip.
 * {@link #items} is the list of children itself, typed as items: adding a child adds an item and
 * clearing the items removes the children.
 */
public class ListWidget<T extends Widget> extends BaseWidget {

    /** The children, as items of the list; the same list as {@link #children}. */
    @SuppressWarnings("unchecked")
    protected final List<T> items = (List<T>) (List<?>) children;

    public ListWidget(Context context) {
        super(context);
    }

    /** A list that starts with the given items as its children. */
    @SafeVarargs
    public ListWidget(Context context, T... initialItems) {
        super(context);
        for (T item : initialItems) {
            // Goes into children directly through the shared list, not through addChild. Every
            // child must be a T, since items reads children through an unchecked cast.
            items.add(item);
        }
    }
}
