/*
 * Console setup screen whose tab list offers General, Monitor and Network and is shared with the
 * network panel; Network's id 202 matches NetworkPage's frame.
 */
package lorviDex.setup4;

import lorviDex.page.PageContext;
import lorviDex.automix2.ConsoleSetupScreen;
import lorviDex.tabs.TabItem;

public final class SetupPage extends ConsoleSetupScreen {

	public SetupPage(PageContext context) {
		super(context);
	}

	public static TabItem[] getMenuItems() {
		return new TabItem[] {new TabItem(75, "General", "consoleSetup"), new TabItem(65, "Monitor", "monitor"),
				new TabItem(202, "Network", "network") };
	}
}
