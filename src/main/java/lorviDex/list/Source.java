/*
 * Entry a slot renders: key, readiness flag and widget builder.
 */
package lorviDex.list;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;

public interface Source<T extends Widget> {
    String getKey();

    boolean isReady();

    T create(Context context);
}
