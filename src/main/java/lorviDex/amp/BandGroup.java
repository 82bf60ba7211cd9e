/*
 * Builds a channel's band group. A boolean switch at a fixed address is bound as the on-switch and
 * registered, then four bands are made through createBand and installed with setBands.
 */
package lorviDex.amp;

import lorviDex.preamp.PreampDevice;
import lorviDex.observe.Property;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.tracks2.ChannelTrack;

public class BandGroup extends InputView {
    public BandGroup(ChannelTrack channel) {
        super(channel);

        Property<Boolean> masterDisable = ((PreampDevice) channel.context).metering
                .createBoolean(channel.addresses.formatPair(4375, channel.addresses.getBaseOffset()), false);
        bindOnSwitch(masterDisable);
        channel.factory.register(masterDisable);

        SectionLib[] bands = new SectionLib[4];
        for (int i = 0; i < bands.length; i++) {
            // createBand can be overridden and runs inside this constructor, so a subclass
            // override runs before the subclass's own fields are set.
            bands[i] = createBand(channel, i);
        }
        setBands(bands);
    }

    BandControl createBand(ChannelTrack channel, int index) {
        return new BandControl(channel, index, this);
    }
}
