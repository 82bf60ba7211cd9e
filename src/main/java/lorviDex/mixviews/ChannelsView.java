package lorviDex.mixviews;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.view.MixerView;

import java.util.List;

/** The view of the channels that feed the mix: the console's input sections. */
public final class ChannelsView extends MixerView {

    public ChannelsView(ConsoleBase<?> console) {
        super(console, "Channels");
    }

    @Override
    public List<Channel> getChannels() {
        // Every input section of the console model, in the order findAll gives them.
        return console.findAll(console.model.inputSections);
    }
}
