/*
 * Builds a four-band equalizer view for an audio track: an on switch, then a mode band, two plain
 * bands and a type band whose controls take consecutive parameter addresses.
 */
package lorviDex.channelgen;

import lorviDex.channel9.AudioTrack;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.devices2.RoutingDevice;
import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;

public final class ChannelEqualizer extends InputView {
    public ChannelEqualizer(AudioTrack track) {
        super(track);

        Dispatcher out = track.factory;
        Property on = ((RoutingDevice) track.context).metering.createBoolean("5/20/" + track.slot, false);

        this.bindOnSwitch(on);
        out.onRemoved(on);

        SectionLib[] bands = new SectionLib[4];

        // offset walks the addresses: band 0 uses 6 to 8 plus its type at 9, leaving offset at 10;
        // band 1 uses 10 to 12, band 2 uses 13 to 15, and band 3 uses 16 to 18 plus its type at
        // 19.
        for (int offset = 6, i = 0; i < bands.length; ++i) {
            if (i == 0) {
                ChannelFader flt = new ChannelModeFader(track, this);

                offset += 3;
                ++offset;
                flt.attachFader(track, 9);
                bands[0] = flt;
            } else if (i + 1 == bands.length) {
                ChannelTypeFader flt = new ChannelTypeFader(track, this);

                flt.attachFader(track, 19);
                bands[bands.length - 1] = flt;
            } else {
                ChannelFader flt = new ChannelFader(track, offset, i, this);

                bands[i] = flt;
                offset += 3;
            }
        }

        this.setBands(bands);
    }
}
