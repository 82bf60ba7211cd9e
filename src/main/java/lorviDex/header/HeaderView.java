package lorviDex.header;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The header of a table: a widget over the table's box that holds the table's rows and is placed
 * with the box the table is drawn in.
 */
public abstract class HeaderView extends BaseWidget {

    protected HeaderView(Context context) {
        super(context);
    }

    /** Places the header over the given box of its table. */
    public void place(float x, float y, float width, float height) {
        // Only sets the bounds; a subclass can override place to adjust the box it is given.
        setBounds(x, y, width, height);
    }
}
