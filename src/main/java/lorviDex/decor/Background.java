package lorviDex.decor;

import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;

/**
 * A box in the theme's "background" style behind a group of controls; layouts place it like any
 * other child, and presses pass through it.
 */
public class Background extends LabelWidget {
	public Background(Context context) {
		// Only the style class differs from a plain LabelWidget.
		super(context, "background");
	}
}
