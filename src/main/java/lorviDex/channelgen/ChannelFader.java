/*
 * Creates one equalizer band's gain, frequency and Q values at three consecutive addresses
 * starting from offset, each removed along with the track's dispatcher. attachFader adds a type
 * value whose converter comes from getTypeConfig, which subclasses override.
 */
package lorviDex.channelgen;

import lorviDex.channel9.AudioTrack;
import lorviDex.convert.ValueConverter;
import lorviDex.section.SectionLib;
import lorviDex.math.Decibels;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices2.RoutingDevice;
import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;

public class ChannelFader extends SectionLib {
    public ChannelFader(AudioTrack track, int offset, int index, ChannelEqualizer parent) {
        super(index, parent);

        ConsoleBase<?> mixer = track.context;

        Dispatcher owner = track.factory;
        Property volume = mixer.metering.createValue("5/" + offset + "/" + track.slot, (float) Decibels.toRaw(0f), track.formats.gain);

        this.setGain(volume);
        owner.onRemoved(volume);
        // The frequency default rises with the band index: index 0 gives 16326, and index 2 gives
        // 16326 + 36978 * 0.5 = 34815.
        volume = mixer.metering.createValue("5/" + (offset + 1) + "/" + track.slot, 16326f + 36978f * ((float)index / 4f), track.formats.frequency);
        this.setFrequency(volume);
        owner.onRemoved(volume);
        volume = mixer.metering.createValue("5/" + (offset + 2) + "/" + track.slot, 13f, track.formats.quality);
        this.setQ(volume);
        owner.onRemoved(volume);
    }

    public final void attachFader(AudioTrack track, int offset) {
        Property type = ((RoutingDevice) track.context).metering.createIntFrom(
                "5/" + offset + "/" + track.slot,
                0,
                this::getTypeConfig
        );

        this.setType(type);
        track.factory.onRemoved(type);
    }

    /**
     * Returns null here; ChannelModeFader and ChannelTypeFader override it to supply two-item
     * choices.
     */
    public ValueConverter getTypeConfig() {
        return null;
    }
}
