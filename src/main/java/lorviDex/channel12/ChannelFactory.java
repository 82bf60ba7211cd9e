/*
 * Creates the per-channel node builders for one mixer channel module and scope. One channel layout
 * table is built from the channel's model when the factory is constructed, and every builder it
 * creates shares that table.
 */
package lorviDex.channel12;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

public final class ChannelFactory extends NodeBatch<MixerChannelModule>
{
    /**
     * Built once in the constructor from the channel's model and passed unchanged to each builder.
     */
    private final OpTable table;
    
    public ChannelFactory(final MixerChannelModule channel, final ScopeFilter scope) {
        super(channel, scope);
        this.table = new ChannelLayout(channel.model);
    }
    
    @Override
    public final NodeBuilder<MixerChannelModule> createBuilder(final BusRouteConfig route) {
        return new ChannelModule(this, route, this.table);
    }
}
