/*
 * Builds delay controls for a channel: an enable switch and a time value whose choices are the
 * given batteries. Both are created from the channel's address names, registered with
 * channel.factory and installed.
 */
package lorviDex.amp;

import lorviDex.channel6.DelayControls;
import lorviDex.choice.Choices;
import lorviDex.preamp.PreampDevice;
import lorviDex.observe.Property;
import lorviDex.tracks2.ChannelTrack;

public final class GainControls extends DelayControls {
    public GainControls(ChannelTrack channel, Choices batteries) {
        Property<Boolean> enabled = ((PreampDevice) channel.context).metering
                .createBoolean(channel.addresses.delayEnableName(), false);
        channel.factory.register(enabled);
        this.setEnabled(enabled);

        Property<Float> curve = ((PreampDevice) channel.context).metering
                .createFloatWith(channel.addresses.delayTimeName(), 0.0F, batteries);
        channel.factory.register(curve);
        this.setTime(curve);
    }
}
