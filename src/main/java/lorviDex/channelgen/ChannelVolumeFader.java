/*
 * Gives a channel track a fader block with an enable switch that is off by default and a level
 * that starts at 0, each removed along with the track's dispatcher.
 */
package lorviDex.channelgen;

import lorviDex.channel9.ChannelTrack;
import lorviDex.choice.Choices;
import lorviDex.layout.FaderBlock;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.dispatch2.Dispatcher;

public final class ChannelVolumeFader extends FaderBlock {
    public ChannelVolumeFader(ChannelTrack track, boolean usePreFader) {
        ConsoleBase<?> mixer = track.context;

        Dispatcher owner = track.factory;
        Property volume = mixer.metering.createBoolean("6/20/" + track.slot, false);

        owner.onRemoved(volume);
        this.setEnabled(volume);

        // usePreFader selects the wide level format; otherwise the plain level format is used.
        Choices valueType = usePreFader ? track.formats.wideLevel : track.formats.level;

        volume = mixer.metering.createFloatWith("6/21/" + track.slot, 0f, valueType);
        owner.onRemoved(volume);
        this.setLevel(volume);
    }
}
