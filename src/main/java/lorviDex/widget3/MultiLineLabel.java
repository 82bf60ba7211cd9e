package lorviDex.widget3;

import lorviDex.alignment.Alignment;
import lorviDex.app.Context;
import lorviDex.label2.TextLabel;

/**
 * A label for text of several lines (separated by '\n'): the text is wrapped, and the font is
 * scaled so that all lines fit both the width and the height of the label (fit mode 3).
 */
public final class MultiLineLabel extends TextLabel {

	public MultiLineLabel(Context context, String text) {
		super(context, text, Alignment.CENTER, 3);
	}
}
