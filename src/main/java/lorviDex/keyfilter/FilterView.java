package lorviDex.keyfilter;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

/**
 * Which channel's key (sidechain) filter a key filter panel shows: the channel of the console
 * picked last, until the view is released.
 */
public final class FilterView {
    private final ConsoleBase<?> console;
    private Channel channel;

    public FilterView(ConsoleBase<?> console) {
        this.console = console;
    }

    /** Shows the key filter of the console's channel at the index; an index out of range shows none. */
    public void showChannel(int index) {
        // Missing channels, or an index outside 0 to length - 1 (e.g. -1), clears the shown
        // channel instead of throwing.
        channel = console.channels != null && index >= 0 && index < console.channels.length
                ? console.channels[index] : null;
    }

    /** Lets go of the channel shown. */
    public void release() {
        channel = null;
    }
}
