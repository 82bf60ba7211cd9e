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
		// Read each time a page is made, so it opens on the channel selected at that moment; the
		// cast needs the application's service to be a MixService.
		return ((MixService) pageContext.app.getService2()).selection.channel.getValue();
	}

	/**
	 * The page registered under the id: the pages bound to one channel (the ids their constructors
	 * register under), on the selected channel; else the application's own page of that id, null
	 * when the application has none. Subclasses make the pages of their console and pass every other
	 * id on.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Activity<?, ?, ?>> T createActivity(int id) {
		// The cast to T is unchecked: a caller expecting another page type fails only where it
		// uses the result.
		switch (id) {
		case 8:
			return (T) new lorviDex.automix2.OverviewDevice(pageContext, getChannelIndex());
		case 9:
			return (T) new lorviDex.automix2.SettingsNode(pageContext, getChannelIndex());
		case 10:
			return (T) new lorviDex.automix2.GateNode(pageContext, getChannelIndex());
		case 11:
			return (T) new lorviDex.automix2.EqualizerDevice(pageContext, getChannelIndex());
		case 12:
			return (T) new lorviDex.automix2.ValueNode(pageContext, getChannelIndex());
		case 13:
			return (T) new lorviDex.automix2.MixSendsScreen(pageContext, getChannelIndex());
		case 14:
			return (T) new lorviDex.automix2.MainDevice(pageContext, getChannelIndex());
		case 40:
			return (T) new lorviDex.automix2.GeqNode(pageContext, getChannelIndex());
		case 68:
			return (T) new lorviDex.automix2.InsertDevice(pageContext, getChannelIndex());
		case 69:
			return (T) new lorviDex.automix2.AssignmentNode(pageContext, getChannelIndex());
		case 72:
			return (T) new lorviDex.automix2.LimiterDevice(pageContext, getChannelIndex());
		default:
			// Every id not listed above is left to the application.
			return pageContext.app.getScreenById(id);
		}
	}
}
