package lorviDex.channelgen;

import lorviDex.channel9.AudioTrack;
import lorviDex.convert.ValueConverter;
import lorviDex.items.ItemFactory;
import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;

public final class ChannelTypeFader extends ChannelFader {
    public ChannelTypeFader(AudioTrack track, ChannelEqualizer parent) {
        super(track, 16, 3, parent);
    }

    /**
     * Type choices for the top band are range 0 and range 5..7. Its values live at 5/16..18, with
     * the type at 5/19.
     */
    @Override
    public final ValueConverter getTypeConfig() {
        return new ChoiceConverter("Type", new Choice[] {
                ItemFactory.create(0, 0),
                ItemFactory.create(5, 7)
        });
    }
}
