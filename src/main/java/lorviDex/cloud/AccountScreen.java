/*
 * Base popup for cloud account screens, giving each a single Account menu item.
 */
package lorviDex.cloud;

import lorviDex.menu2.MenuItem;
import lorviDex.popup.AbstractPopup;
import lorviDex.icons.Icons;
import lorviDex.app.Context;

public abstract class AccountScreen extends AbstractPopup {
	protected final Cloud account;

	public AccountScreen(Context contextIn, Cloud acc) {
		super(contextIn);
		this.account = acc;
	}

	@Override
	public final void fillMenu(MenuItem menu) {
		// fillMenu is final, so id 1 is the only entry a subclass gets, and selecting it verifies
		// the account's session.
		menu.addItemWithId(1, "Account", Icons.user, 0);
	}

	@Override
	public void menuItemSelected(int id) {
		if (id == 1)
			account.verifySession();
	}
}
