package lorviDex.binding;

import lorviDex.app.Context;
import lorviDex.wrapper.WrapperWidget;
import lorviDex.widgets.Widget;

/**
 * A wrapper that ties the widget it wraps, the target, to console data: it takes the target's
 * size and bounds like any wrapper, and a subclass feeds the target from the data it binds and
 * lets go of that data in {@link #dispose()}.
 *
 * @param <T> type of the bound widget
 */
public class WidgetBinder<T extends Widget> extends WrapperWidget<T> {

	/** The widget fed from the bound data; the wrapped widget. */
	protected final T target;

	public WidgetBinder(Context context, T target) {
		super(context, target);
		// Kept as T so subclasses can feed the widget without casting.
		this.target = target;
	}
}
