package lorviDex.channel;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.ClickListener;

/**
 * A view that shows one channel and reports a click on it with the index it was given, e.g. a
 * preview in a list of channels.
 */
public interface ChannelListener {

    /** The index reported to the click listener. */
    void setClickIndex(int index);

    /** The listener told of clicks; null for none. */
    void setListener(ClickListener listener);

    /** Shows the given channel of the console. */
    void bindChannel(Channel channel, ConsoleBase<?> console);
}
