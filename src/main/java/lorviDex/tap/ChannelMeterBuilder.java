/*
 * Builds a channel's DCA group from its source: one boolean per DCA on the layout, each addressed
 * by the source's meter name for that index and registered for automation. The same array serves
 * as DCA targets and, when the channel config is not mutable, as mute targets too.
 */
package lorviDex.tap;

import lorviDex.observe.Property;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.gq.ChannelProcessor;
import lorviDex.hf.ChannelSource;

public final class ChannelMeterBuilder extends TypedFactoryChannel<GroupRouting, NodeBuilder<?>> {
    private final ChannelSource source;

    public ChannelMeterBuilder(ChannelProcessor processor, ChannelSource source) {
        super(processor);
        this.source = source;
    }

    public final GroupRouting buildChannelMeters() {
        GroupRouting channel = new GroupRouting(this.channel);
        @SuppressWarnings("unchecked")
        Property<Boolean>[] mutes = new Property[this.channel.model.dcaBus.count];

        for(int i = 0; i < mutes.length; ++i) {
            mutes[i] = this.channel.metering.createBoolean(this.source.getPrefix() + "/" + this.source.getMeter(i), false);
            this.automation.register(mutes[i]);
        }

        channel.setDcaTargets(mutes);
        if (!this.channel.config.mutable) {
            channel.setMuteTargets(mutes);
        }
        return channel;
    }
}
