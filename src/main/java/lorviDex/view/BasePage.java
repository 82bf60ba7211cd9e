package lorviDex.view;

import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

/**
 * Base for the hosts a node factory gets for a page context: every call goes to the host of the
 * context's application (see {@link PageView}). Unlike {@link PageAdapter} it may be extended.
 */
public class BasePage extends PageView {

	public BasePage(PageContext context) {
		super(context);
	}
}
