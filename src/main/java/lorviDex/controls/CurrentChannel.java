package lorviDex.controls;

import lorviDex.mix2.MixContext;

/**
 * Variant that follows the selected channel of the console.
 */
public final class CurrentChannel extends LayerChannelBase {
    public CurrentChannel(MixContext ctx) {
        super("currentChannel", ctx);
    }

    /**
     * Final, so no subclass can change the source; CurrentLayerChannel sets 2.
     */
    @Override protected final void configure() {
        // Selected channel: whatever channel the console has selected.
        selector.sourceType = 0;
    }
}
