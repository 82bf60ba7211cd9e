package lorviDex.mixviews;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.view.MixerView;

import java.util.ArrayList;
import java.util.List;

/** The view of the effect channels: the console's effect sends and effect returns. */
public final class EffectsView extends MixerView {

    public EffectsView(ConsoleBase<?> console) {
        super(console, "Effects");
    }

    @Override
    public List<Channel> getChannels() {
        // Copies into a new list so adding the returns leaves the send range untouched; sends come
        // first.
        List<Channel> channels = new ArrayList<>(console.getChannelRange(console.model.fxSendBus));
        channels.addAll(console.getChannelRange(console.model.fxReturnBus));
        return channels;
    }
}
