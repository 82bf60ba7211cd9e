/*
 * Chooses the effect layout for a node: DeEsserModule nodes get a DeEsserLayout, and every other
 * node falls through to the default layout factory.
 */
package lorviDex.factory6;

import lorviDex.app.Context;
import lorviDex.fxviews.DeEsserLayout;
import lorviDex.effect.EffectNode;
import lorviDex.layoutfactory.DefaultLayoutFactory;
import lorviDex.deesser2.DeEsserModule;
import lorviDex.layout.Layout;

/**
 * Layout factory with its own layout for DeEsserModule effects.
 */
public class FactoryBase extends DefaultLayoutFactory {

    @Override
    public Layout createLayout(EffectNode<?> node, Context context) {
        if (node instanceof DeEsserModule) {
            return new DeEsserLayout(context);
        }
        return super.createLayout(node, context);
    }
}
