package lorviDex.selector;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;

/**
 * Default selector - a default-styled selector.
 */
public class DefaultSelector extends OptionSelector<BindableButton> {

	/**
	 * Uses an empty title, so the dialog falls back to the value mapper's title when one exists.
	 */
	public DefaultSelector(Context context) {
		this(context, "");
	}

	public DefaultSelector(Context context, final String title) {
		super(context, title, new BindableButton(context, ""));
	}
}
