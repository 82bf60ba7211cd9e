package lorviDex.mixviews;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.view.MixerView;

import java.util.List;

/** The view of the outputs the mix feeds: the console's output sections. */
public final class BusesView extends MixerView {

    public BusesView(ConsoleBase<?> console) {
        super(console, "Buses");
    }

    @Override
    public List<Channel> getChannels() {
        // Every output section of the console model, in the order findAll gives them.
        return console.findAll(console.model.outputSections);
    }
}
