package lorviDex.header;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.ChannelButton;

/**
 * The bar on top of a channel panel: it shows the name and colour of the channel the panel is
 * bound to. Its height is the header height; the panel gives it the full width.
 */
public final class ChannelHeader extends BaseWidget {

    /** The channel shown; set by the panel before it binds the header. */
    public Channel channel;

    /** The console of the channel. */
    public ConsoleBase console;

    private final ChannelButton nameButton;

    /** The channel the header was last bound to, so it can leave that channel's observers. */
    private Channel boundChannel;

    public ChannelHeader(Context context) {
        super(context);
        offset.y = Metrics.headerHeight;
        nameButton = new ChannelButton(context, "");
        addChild(nameButton);
    }

    /**
     * Shows the name and colour of the channel. Binding another channel stops following the one
     * bound before; a null channel hides the name.
     */
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        // Only a different channel is left. Rebinding the same channel keeps its observer entry,
        // and binding null leaves the old one.
        if (boundChannel != null && boundChannel != channel) {
            boundChannel.observers.remove(this);
        }
        // Kept apart from the public channel field, which others may set, so the channel left on
        // the next bind is always the one bound here.
        boundChannel = channel;
        this.channel = channel;
        this.console = console;
        nameButton.setChannel(channel);
    }

    @Override
    public final void layoutChildren() {
        nameButton.setBounds(x, y, width, height);
    }
}
