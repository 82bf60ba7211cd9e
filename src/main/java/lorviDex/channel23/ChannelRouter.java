/*
 * Creates the node builder for each bus of a mixer console, choosing the builder class by which
 * model bus the routing object is. One OpTable is shared by every builder it creates and by the
 * effects-send builder made at construction.
 */
package lorviDex.channel23;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.console.MixerConsole;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;
import lorviDex.util.Functions;

public class ChannelRouter extends NodeBatch<MixerConsole> {
    public final SendChannel<?> send;
    private final OpTable settings = new OpTable();
    
    public ChannelRouter(MixerConsole host, ScopeFilter scope) {
        super(host, scope);
        send = new SendChannel<>(this, layout.fxSendBus, settings);
    }
    
    @Override
    public final NodeBuilder<MixerConsole> createBuilder(BusRouteConfig routing) {
        // Buses are matched by reference identity; any routing object other than these model
        // instances gets null.
        Functions.Function2 factory = ((MixerConsole) context).builderFactory();
        if (routing == ((MixerConsole) context).model.inputBus) {
            return new InputChannel(this, routing, settings, factory);
        } else if (routing == ((MixerConsole) context).model.auxBus) {
            return new StereoChannel(this, routing, settings, factory);
        } else if (routing == ((MixerConsole) context).model.mixBus) {
            return new MixChannel(this, routing, settings, factory);
        } else if (routing == ((MixerConsole) context).model.matrixBus) {
            return new MatrixChannel(this, routing, settings, factory);
        } else if (routing == ((MixerConsole) context).model.mainBus) {
            return new ChannelGroup(this, routing, settings, factory);
        } else if (routing == ((MixerConsole) context).model.dcaBus) {
            return new DcaChannel(this, routing, settings, factory);
        } else {
            return null;
        }
    }
    
    /**
     * InputChannel.createFilter passes this to every channel input view it makes; here it is
     * always false.
     */
    public boolean isBypassed() { return false; }
}
