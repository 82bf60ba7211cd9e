package lorviDex.container;

import lorviDex.app.Context;

/**
 * A widget container for rows laid out one below the other: it scrolls only vertically, so
 * selecting a widget brings its row into view without moving the content sideways.
 */
public class WidgetContainerImpl extends WidgetContainer {
	public WidgetContainerImpl(Context context) {
		// scrollsX false, scrollsY true: select never moves the content sideways.
		super(context, false, true);
	}
}
