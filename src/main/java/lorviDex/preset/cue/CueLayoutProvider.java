/*
 * A layout factory that ignores the node and returns a new TimeEffect on each createLayout call.
 */
package lorviDex.preset.cue;

import lorviDex.app.Context;
import lorviDex.effects.TimeEffect;
import lorviDex.layout.Layout;
import lorviDex.effect.EffectNode;
import lorviDex.routing3.LayoutFactory;

public final class CueLayoutProvider implements LayoutFactory {
    @Override
    public final Layout createLayout(EffectNode<?> node, Context context) {
        return new TimeEffect(context);
    }
}
