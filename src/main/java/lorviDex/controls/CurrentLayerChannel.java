package lorviDex.controls;

import lorviDex.mix2.MixContext;

/**
 * Variant that follows the current layer: the selector's last selected slot picks the channel of
 * the layer shown now.
 */
public final class CurrentLayerChannel extends LayerChannelBase {
    public CurrentLayerChannel(MixContext ctx) {
        super("currentLayer", ctx);
    }

    /**
     * Final, so the source stays 2; CurrentChannel uses 0 for the selected channel.
     */
    @Override protected final void configure() {
        // Current layer: the slot in the layer that is shown at the time.
        selector.sourceType = 2;
    }
}
