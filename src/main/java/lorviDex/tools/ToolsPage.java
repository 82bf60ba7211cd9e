/*
 * Action page that handles action 5 by building the menu of a ChannelNameProvider made from host,
 * device and mixer; its superclass gets every other action.
 */
package lorviDex.tools;

import lorviDex.actions.ActionPage;
import lorviDex.page.PageContext;

public final class ToolsPage extends ActionPage {

	public ToolsPage(PageContext context, int uiFrame) {
		super(context, uiFrame);
	}

	@Override
	public final boolean handleAction(int action) {
		switch (action) {
		case 5:
			new lorviDex.sendnames.ChannelNameProvider(host, device, mixer).buildMenu();
			return true;
		default:
			break;
		}
		return super.handleAction(action);
	}
}
