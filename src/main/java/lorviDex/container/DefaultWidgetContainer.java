package lorviDex.container;

import lorviDex.app.Context;

/** A widget container that scrolls in both directions over the content its owner placed. */
public class DefaultWidgetContainer extends WidgetContainer {
	public DefaultWidgetContainer(Context context) {
		// Scrolls horizontally and vertically.
		super(context, true, true);
	}
}
