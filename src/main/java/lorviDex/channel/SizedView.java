/*
 * A selector item with 10 slots whose list comes from NodeFactory's createDynamicListViewer,
 * called with the argument 2.
 */
package lorviDex.channel;

import lorviDex.app.Context;
import lorviDex.strip.LayoutItem;
import lorviDex.list.ListView;
import lorviDex.routing3.NodeFactory;

public final class SizedView extends BaseSelectorFactory {

    public SizedView(LayoutItem id) {
        super(id);
    }

    @Override
    protected final int getSlotCount() {
        return 10;
    }

    @Override
    protected final ListView<?> createSource(Context context) {
        return NodeFactory.createDynamicListViewer(context, 2);
    }
}
