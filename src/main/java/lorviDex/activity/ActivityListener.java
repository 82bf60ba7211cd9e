/*
 * Callbacks an activity receives: menu-item messages, and key codes answered with a boolean.
 */
package lorviDex.activity;

import lorviDex.menu2.MenuItem;

public interface ActivityListener {

	void onMessage(MenuItem message);

	boolean onKey(int keyCode);
}
