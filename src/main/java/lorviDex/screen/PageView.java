package lorviDex.screen;

import lorviDex.activity.Activity;
import lorviDex.mix2.MixService;
import lorviDex.page.PageContext;

/**
 * Makes the pages (activities) of a console by id, in the page context it was made for; a node
 * factory gets it as its host. The factories of a console extend it with the pages of that
 * console and leave every other id to {@link #createActivity(int)} here.
 */
public class PageView {

	/** The page context the pages are made in. */
	public final PageContext pageContext;

	public PageView(PageContext pageContext) {
		this.pageContext = pageContext;
	}

	/**
	 * The channel a page made here opens on: the channel selected in the application's mix service,
	 * the selection the pages bound to one channel follow.
	 */
	public int getChannelIndex() {
		return ((MixService) pageContext.app.getService2()).selection.channel.getValue();
	}

	/**
	 * The page registered under the id: here the application's own page of that id, null when the
	 * application has none. Subclasses make the pages of their console and pass every other id on.
	 */
	public <T extends Activity<?, ?, ?>> T createActivity(int id) {
		return pageContext.app.getScreenById(id);
	}
}
