package lorviDex.container;

import java.util.ArrayList;
import java.util.List;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * A scrolling container of widgets its owner places, that can also bring a widget into view: the
 * widgets a jump may go to are tracked, and selecting one of them scrolls the content to it.
 */
public abstract class WidgetContainer extends Container {
	/** The widgets that can be selected, in the order they were tracked. */
	private final List<Widget> tracked = new ArrayList<>();

	/** The widget selected last; null before any selection. */
	private Widget selected;

	protected WidgetContainer(Context context, boolean scrollsX, boolean scrollsY) {
		super(context, scrollsX, scrollsY);
	}

	/** Makes the widget a target of {@link #select(Widget)}; tracking it twice changes nothing. */
	public final void track(Widget widget) {
		// Null is never tracked, and the contains check keeps each widget once, in the order it
		// was first tracked.
		if (widget != null && !tracked.contains(widget)) {
			tracked.add(widget);
		}
	}

	/**
	 * Scrolls as little as needed to show the tracked widget whole, or its top when it is taller
	 * than the container. A widget that is not tracked is ignored.
	 */
	public final void select(Widget widget) {
		if (widget == null || !tracked.contains(widget)) {
			return;
		}
		// Recorded even when the widget is already in view and nothing scrolls.
		selected = widget;
		float dx = 0f;
		float dy = 0f;
		// Coordinates grow downwards. A widget above the top, or too tall to fit, gets its top
		// lined up with the container's top.
		if (widget.y < y || widget.height > height) {
			dy = widget.y - y;
		} else if (widget.y + widget.height > y + height) {
			// Example: container y 100, height 200, widget y 350, height 40: dy = 390 - 300 = 90.
			dy = widget.y + widget.height - (y + height);
		}
		if (widget.x < x || widget.width > width) {
			dx = widget.x - x;
		} else if (widget.x + widget.width > x + width) {
			dx = widget.x + widget.width - (x + width);
		}
		// scrollBy leaves out a direction the container does not scroll in.
		scrollBy(dx, dy);
	}

	/** The widget selected last, or null. */
	public final Widget getSelected() {
		return selected;
	}

	/** Takes out every child and forgets the tracked widgets; the children are not disposed. */
	public final void removeAll() {
		removeAllChildren();
		// Cleared with the children, so select cannot scroll to a widget that was taken out.
		tracked.clear();
		selected = null;
	}
}
