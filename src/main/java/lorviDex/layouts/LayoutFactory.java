/*
 * Chooses the layout for an effect node: bus models get a mixer panel, and every other node,
 * including null since instanceof is false for it, gets a generic EffectLayout.
 */
package lorviDex.layouts;

import lorviDex.effects13.BusModel;
import lorviDex.fxlayout.EffectLayout;
import lorviDex.layout.Layout;
import lorviDex.effect.EffectNode;
import lorviDex.mixer3.MixerPanel;
import lorviDex.app.Context;

public final class LayoutFactory implements lorviDex.routing3.LayoutFactory
{

    @Override
    public final Layout createLayout (EffectNode<?> effect, Context context)
    {
        if (effect instanceof BusModel)
            return new MixerPanel ( context );

        return new EffectLayout ( context );
    }

}
