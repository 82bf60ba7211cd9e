/*
 * Channel-view menu that only hands its context to the main menu.
 */
package lorviDex.factory6;

import lorviDex.app.Context;
import lorviDex.mixer.menu.MainMenu;

public final class FactoryPanel extends MainMenu {
    public FactoryPanel(Context context) { super(context); }
}
