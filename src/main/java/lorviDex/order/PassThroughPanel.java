package lorviDex.order;

/**
 * The pass-through view of a channel of this console. Nothing declares a view of its own, so it is
 * the generic one ({@link lorviDex.layout2.DynamicViewer}): the channel's dynamics item.
 */
public final class PassThroughPanel extends lorviDex.layout2.DynamicViewer
{
    /**
     * Adds nothing; all behaviour comes from DynamicViewer.
     */
    public PassThroughPanel( lorviDex.app.Context game )
    {
        super( game );
    }
}
