/*
 * Builds a group routing block with sendCount switches as DCA targets and returnCount switches as
 * mute targets. Each switch sits at the track's send or return path for its index, is off by
 * default, and is registered with the builder's registry. A count of zero gives an empty array.
 */
package lorviDex.channelgen;

import lorviDex.channel9.TrackBase;
import lorviDex.channel9.TrackPaths;
import lorviDex.channel6.GroupRouting;
import lorviDex.layout.BlockBuilder;
import lorviDex.observe.Property;

public final class ChannelSendBank extends BlockBuilder<GroupRouting, TrackBase<?, ?>> {
    private final int sendCount;
    private final int returnCount;

    public ChannelSendBank(TrackBase<?, ?> track, int sends, int returns) {
        super(track);
        this.sendCount = sends;
        this.returnCount = returns;
    }

    public final GroupRouting build() {
        GroupRouting bank = new GroupRouting(this.mixer);
        Property[] sends = new Property[this.sendCount];

        for (int i = 0; i < sends.length; ++i) {
            // A fresh TrackPaths over this track is made for each index.
            sends[i] = this.mixer.metering.createSwitch(new TrackPaths(this.track).sendPath(i), false);
            this.registry.register(sends[i]);
        }

        bank.setDcaTargets(sends);

        Property[] returns = new Property[this.returnCount];

        for (int i = 0; i < returns.length; ++i) {
            returns[i] = this.mixer.metering.createSwitch(new TrackPaths(this.track).returnPath(i), false);
            this.registry.register(returns[i]);
        }

        bank.setMuteTargets(returns);

        return bank;
    }
}
