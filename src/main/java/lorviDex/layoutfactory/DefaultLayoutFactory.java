package lorviDex.layoutfactory;

import lorviDex.app.Context;
import lorviDex.effect.EffectNode;
import lorviDex.layout.DefaultLayout;
import lorviDex.layout.Layout;
import lorviDex.routing3.LayoutFactory;

/**
 * Layout factory that gives every effect node the default layout; subclasses pick their own
 * layouts for the node types they know and hand the rest to this one.
 */
public class DefaultLayoutFactory implements LayoutFactory {

    @Override
    public Layout createLayout(EffectNode<?> node, Context context) {
        // Each call gives a new layout and the node is not read, so every node type gets the same
        // kind of layout.
        return new DefaultLayout(context);
    }
}
