package lorviDex.base;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget whose children are all of one kind, kept in {@link #items} in the order they were added,
 * so subclasses reach them typed (e.g. a row of faders).
 *
 * @param <T> the kind of the children
 */
public class WidgetList<T extends Widget> extends BaseWidget {

	/** The children, in the order they were added. */
	protected final List<T> items = new ArrayList<>();

	public WidgetList(Context context) {
		super(context);
	}

	/** Adds a child; it must be of the kind this list holds. */
	@SuppressWarnings("unchecked")
	@Override
	public void addChild(Widget child) {
		// The cast is not checked at run time, so a child of the wrong kind fails only where it is
		// used as T.
		items.add((T) child);
		super.addChild(child);
	}

	@Override
	public void removeChild(Widget child) {
		// The child is removed from both lists, so items and children stay in step.
		items.remove(child);
		super.removeChild(child);
	}
}
