/*
 * Holds one swappable widget, starting with a spacer; setContent disposes and notifies the old
 * widget, then places the new one at the holder's bounds once the holder has a width.
 */
package lorviDex.mixer29;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.tabs.ContentBase;
import lorviDex.tabs.Spacer;

public final class ContentHolder extends ContentBase<Widget> {

    public ContentHolder(Context context) {
        super(context, new Spacer(context));
    }

    final void setContent(Widget widget) {
        content.dispose();
        content.notifyListeners();
        this.content = widget;

        if (width>0) {
            content.setBounds(x, y, width, height);
        }
    }
}
