package lorviDex.actions;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * A page whose menu entries are actions on one channel: {@link #handleAction(int)} runs the action
 * with the given id and tells whether it took it. The page keeps the context the panels it opens
 * are shown in, the channel the actions apply to and the console.
 */
public abstract class ActionPage extends ViewPage {
	/** The context the panels opened by an action are shown in (the page's context). */
	protected final Context host;
	/** The channel the actions apply to; null until the opener sets it. */
	public Channel device;
	/** The console the channel belongs to. */
	protected final ConsoleBase<?> mixer;

	public ActionPage(PageContext context, int uiFrame) {
		super(context, uiFrame);
		this.host = context;
		// Takes the console the page has when it is built. A later change to the inherited field
		// does not reach mixer.
		this.mixer = console;
	}

	/**
	 * Runs the action with the given id.
	 *
	 * @return whether the page took the action; here none is taken
	 */
	public boolean handleAction(int action) {
		// Pages without actions keep this default. Subclasses return true for the ids they handle.
		return false;
	}
}
