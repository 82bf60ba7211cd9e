/*
 * Menu row built from a MenuItem's style and label, with its width hint (offset.x) set to 1.35
 * button sizes.
 */
package lorviDex.menu2;

import lorviDex.app.Context;
import lorviDex.toggle.ToggleRow;
import lorviDex.ui.UiScale;

public final class MenuItemWidget extends ToggleRow {
    public MenuItemWidget(final Context context, final MenuItem item) {
        super(context, item.style, item.label);
        offset.x = UiScale.buttonSize * 1.35f;
    }
}
