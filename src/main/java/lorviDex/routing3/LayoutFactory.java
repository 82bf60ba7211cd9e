/*
 * Builds a Layout for an effect node in a given context.
 */
package lorviDex.routing3;

import lorviDex.effect.EffectNode;
import lorviDex.layout.Layout;
import lorviDex.app.Context;

public interface LayoutFactory {

	Layout createLayout(EffectNode<?> node, Context context);
}
