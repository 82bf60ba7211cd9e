package lorviDex.datasource;

import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

/**
 * Host source of a node factory built for a page: the page's view of the program that hosts the
 * app ({@link PageView}), for factories that take their host from a subclass of their own.
 */
public class SourceBase extends PageView {

	public SourceBase(PageContext context) {
		super(context);
	}
}
