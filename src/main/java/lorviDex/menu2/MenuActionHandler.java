/*
 * Forwards each selected menu id to the current activity's onKey handler, and does nothing while
 * no activity is set.
 */
package lorviDex.menu2;

import lorviDex.activity.Activity;
import lorviDex.app.Context;

/**
 * Global application commands
 */
public final class MenuActionHandler implements MenuListener {

    private final Context host;

    public MenuActionHandler(final Context host) {
        this.host = host;
    }

    @Override
    public final void menuItemSelected(int id) {
        Activity screen = host.getActivity();
        if (screen != null) {
            screen.onKey(id);
        }
    }
}
