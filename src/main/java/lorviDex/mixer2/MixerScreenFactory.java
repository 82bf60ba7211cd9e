/*
 * Creates a ChannelPanel for every requested node, whatever index is passed, so each slot gets the
 * same send-channel editor.
 */
package lorviDex.mixer2;

import lorviDex.app.Context;
import lorviDex.effect3.EffectNode;
import lorviDex.act.ChannelPanel;

public final class MixerScreenFactory
        extends lorviDex.factory.LayoutFactory {
    public MixerScreenFactory(Context context) {
        super(context);
    }

    @Override
    public final EffectNode createNode(int i) {
        return new ChannelPanel(context);
    }
}
