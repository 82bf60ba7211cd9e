package lorviDex.wrapper;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.geom.Vec2;
import lorviDex.widgets.Widget;

/**
 * A widget standing in for one other widget, the sub widget: it takes the sub widget's size,
 * gives it its own bounds and passes drawing and input on to it, so a subclass can add behaviour
 * around the wrapped widget without changing it.
 *
 * @param <T> type of the wrapped widget
 */
public class WrapperWidget<T extends Widget> extends BaseWidget {

	/** The wrapped widget; the only child. */
	protected final T subWidget;

	public WrapperWidget(Context context, T subWidget) {
		super(context);
		this.subWidget = subWidget;
		// As a child, the sub widget gets drawing and input through the base widget.
		addChild(subWidget);
	}

	/** The size the wrapped widget asks for. */
	@Override
	public Vec2 getSize() {
		return subWidget.getSize();
	}

	/** The wrapped widget fills the bounds of the wrapper. */
	@Override
	public void layoutChildren() {
		// Runs on every layout, so the sub widget follows each change of the wrapper's bounds.
		subWidget.setBounds(x, y, width, height);
	}
}
