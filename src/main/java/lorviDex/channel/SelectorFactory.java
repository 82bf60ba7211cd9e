/*
 * Concrete selector whose entries come from a gate list viewer and whose selections open context
 * page 11. Its constructor resets the width to the plain selector width, replacing the base's 1.3
 * times value.
 */
package lorviDex.channel;

import lorviDex.strip.LayoutItem;
import lorviDex.metrics.Dimensions;
import lorviDex.routing3.NodeFactory;
import lorviDex.list.ListView;
import lorviDex.app.Context;

public final class SelectorFactory extends BaseSelectorFactory {

    public SelectorFactory(final LayoutItem item) {
        super(item);
        item.width = Dimensions.selectorWidth / Dimensions.scale;
    }

    @Override
    protected final int getSlotCount() {
        return 11;
    }

    @Override
    protected final ListView<?> createSource(final Context context) {
        return NodeFactory.createGateListViewer(context, 2);
    }
}
