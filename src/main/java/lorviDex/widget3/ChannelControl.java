package lorviDex.widget3;

import lorviDex.app.Context;

/**
 * A channel button for rows of channel lists: starts without text and shows the name and colour of
 * the channel given with {@link #setChannel}; clicks are only reported to its listener.
 */
public final class ChannelControl extends ChannelButton {

    public ChannelControl(Context context) {
        // Starts with empty text, so the row shows no name until setChannel is called.
        super(context, "");
    }
}
