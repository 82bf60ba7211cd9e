/*
 * Fixes its nested selector to the fixed-layer source, which picks a route by layer index and
 * route offset.
 */
package lorviDex.controls;

import lorviDex.mix2.MixContext;

/**
 * Variant for fixed layer sources.
 */
public final class FixedLayerChannel extends LayerChannelBase {
    public FixedLayerChannel(MixContext ctx) {
        super("fixedLayerCh", ctx);
    }

    @Override protected final void configure() {
        selector.sourceType = 3;
    }
}
