package lorviDex.panels;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * Shows the options of a settings page: the page tabs of the options along the side and the view
 * the options build in the rest of the panel. Disposing the panel releases the options.
 *
 * @param <T> the kind of options shown
 */
public class PanelView<T extends OptionsBase> extends ControlPanel {
	protected final T options;

	public PanelView(Context context, T options) {
		// Options without tabs get a panel without a tab strip.
		super(context, options.pageTabs == null || options.pageTabs.length == 0 ? null : options.pageTabs);
		this.options = options;
		// Only the options' view is added; if it is the option column itself, dispose skips it.
		addChild(options.buildView());
	}

	public final T getOptions() {
		return options;
	}

	@Override
	public void dispose() {
		if (tabBar != null) {
			tabBar.dispose();
		}
		// The options dispose the widgets they own, among them their option column; a view built
		// around that column is disposed here.
		for (Widget child : children) {
			if (child != options.centerView) {
				child.dispose();
			}
		}
		// Released last, after the other children; the options dispose their column themselves.
		options.release();
	}
}
