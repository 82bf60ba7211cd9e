package lorviDex.view;

import lorviDex.page.PageContext;
import lorviDex.screen.PageView;

/**
 * The host a node factory gets for a page context, under the name the app's default factory
 * uses: every call goes to the host of the context's application (see {@link PageView}).
 */
public final class PageAdapter extends PageView {

	public PageAdapter(PageContext context) {
		super(context);
	}
}
