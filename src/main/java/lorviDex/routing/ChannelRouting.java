package lorviDex.routing;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.session.SessionModel;
import lorviDex.mixer7.ConsoleBase;

/**
 * Router that first applies the document linked to the channel, when there is one
 * and it differs from the routed document, and then routes as usual.
 */
public final class ChannelRouting extends SessionModel {

    /** The slot and kind of the linked (headamp) document applied last; -1 while none is. */
    private int linkedSlot = -1;
    private int linkedKind = -1;

    public ChannelRouting(Context context, boolean pinned) {
        super(context, pinned);
    }

    /** Takes the slot and kind of the document linked to the channel. */
    private void applyLinked(int slot, int kind) {
        linkedSlot = slot;
        linkedKind = kind;
    }

    @Override
    public final void paint(Document2 doc, Channel channel, ConsoleBase<?> console) {
        // The linked document is applied first, so the routing done by the superclass sees its
        // effect; a document linked to itself is skipped to avoid applying it twice.
        Document2 headampDoc;
        if ((headampDoc = channel.properties.getChildOf(Params.HEADAMP)) != null
                && headampDoc != doc) {
            applyLinked(headampDoc.getSlot(), headampDoc.getKind());
        }
        super.paint(doc, channel, console);
    }
}
