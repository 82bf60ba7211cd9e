package lorviDex.order;

/**
 * The slider view of a channel of this console. Nothing declares a view of its own, so it is the
 * generic slider view ({@link lorviDex.widget.ChannelStrip}): a fader on the channel's mix level.
 */
public final class SliderPanel extends lorviDex.widget.ChannelStrip
{
    /**
     * Adds nothing; all behaviour comes from ChannelStrip.
     */
    public SliderPanel( lorviDex.app.Context game )
    {
        super( game );
    }
}
