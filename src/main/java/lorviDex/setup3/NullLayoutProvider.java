/*
 * A LayoutFactory that never supplies a layout: createLayout returns null for every effect node
 * and context.
 */
package lorviDex.setup3;

import lorviDex.layout.Layout;
import lorviDex.app.Context;
import lorviDex.effect.EffectNode;
import lorviDex.routing3.LayoutFactory;

public final class NullLayoutProvider implements LayoutFactory {

    @Override
    public final Layout createLayout(EffectNode<?> effectNode, Context context) {
        return null;
    }
}
