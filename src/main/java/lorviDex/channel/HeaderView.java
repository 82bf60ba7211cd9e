/*
 * A selector item with 12 slots whose list comes from NodeFactory's createPeqFilterView, called
 * with the argument 2.
 */
package lorviDex.channel;

import lorviDex.app.Context;
import lorviDex.strip.LayoutItem;
import lorviDex.list.ListView;
import lorviDex.routing3.NodeFactory;

public final class HeaderView extends BaseSelectorFactory {

    public HeaderView(LayoutItem id) {
        super(id);
    }

    @Override
    protected final int getSlotCount() {
        return 12;
    }

    @Override
    protected final ListView<?> createSource(Context context) {

        return NodeFactory.createPeqFilterView(context, 2);
    }
}
