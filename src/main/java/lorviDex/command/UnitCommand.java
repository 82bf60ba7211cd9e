package lorviDex.command;

import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * Base of the page that is opened for one unit (a send channel) of the console: the caller makes
 * it through the context's createCommand, sets {@link #unitId} to the unit's index and then sends
 * it. The platform's page factory supplies the page itself.
 */
public abstract class UnitCommand extends ViewPage {

	/** Index of the unit the page is opened for. */
	public int unitId;

	protected UnitCommand(PageContext context, int id) {
		// unitId starts at 0 until the caller sets it, which must happen before the page is sent.
		super(context, id);
	}
}
