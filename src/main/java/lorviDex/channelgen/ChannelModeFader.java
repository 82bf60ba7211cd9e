/*
 * The first equalizer band: gain, frequency and Q at addresses 6 to 8 with band index 0, plus a
 * two-item type choice.
 */
package lorviDex.channelgen;

import lorviDex.channel9.AudioTrack;
import lorviDex.convert.ValueConverter;
import lorviDex.items.ItemFactory;
import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;

public final class ChannelModeFader extends ChannelFader {
    public ChannelModeFader(AudioTrack track, ChannelEqualizer parent) {
        super(track, 6, 0, parent);
    }

    @Override
    public final ValueConverter getTypeConfig() {
        // A new converter is built on each call.
        return new ChoiceConverter("Type", new Choice[] {
                ItemFactory.create(0, 0),
                ItemFactory.create(4, 6)
        });
    }
}
