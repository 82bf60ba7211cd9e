package lorviDex.decor;

import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;

/**
 * The box in the theme's "strip" style behind one channel strip, e.g. behind a strip's meter and
 * label; presses pass through it.
 */
public class StripBackground extends LabelWidget {
	public StripBackground(Context context) {
		// Only the style class differs from a plain LabelWidget.
		super(context, "strip");
	}
}
