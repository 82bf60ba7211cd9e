/*
 * A forwarding context whose root module is a LayerSelector built over the given TrackHost, so
 * callers asking for the root module get the selector rather than the host.
 */
package lorviDex.viewtree;

import lorviDex.mix2.ForwardingContext;
import lorviDex.mix2.MixContext;
import lorviDex.track.LayerSelector;
import lorviDex.track.TrackHost;

public final class ViewTreeBinding extends ForwardingContext {
    public final LayerSelector handler;

    public ViewTreeBinding(MixContext container, TrackHost analyzer) {
        super(container);
        this.handler = new LayerSelector(analyzer);
    }

    @Override
    public final TrackHost getRootModule() {
        return this.handler;
    }
}
