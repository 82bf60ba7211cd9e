package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.layout2.Painter;
import lorviDex.mixer7.ConsoleBase;

/**
 * A panel of a session screen (send, receive, dynamics and routing views). The factories build it
 * with {@code createSend}/{@code createReceive}; showing a dynamics block binds it through
 * {@link #paint}, which subclasses override to bind their own parameters and then call super.
 */
public abstract class SessionModel extends BaseWidget implements Painter<Document2> {
    /**
     * The flag the factories pass on: true where the panel is the renderer in the centre of a
     * dynamics layout or a diagram, false where it is shown as a list item.
     */
    protected final boolean expanded;

    public SessionModel(Context context) {
        this(context, false);
    }

    public SessionModel(Context context, boolean expanded) {
        super(context);
        this.expanded = expanded;
    }

    /**
     * Binds the panel to the dynamics block shown. Like any panel with nothing of its own to bind
     * (see {@code BasePanel.bindParameters}), it is shown while it has a block and hidden without
     * one.
     */
    @Override
    public void paint(Document2 document, Channel channel, ConsoleBase<?> console) {
        setVisible(document != null);
    }
}
