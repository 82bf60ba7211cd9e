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

    public ChannelRouting(Context context, boolean pinned) {
        super(context, pinned);
    }

    @Override
    public final void paint(Document2 doc, Channel channel, ConsoleBase<?> console) {
        // The linked document is applied first, so the routing done by the superclass sees its
        // effect; a document linked to itself is skipped to avoid applying it twice.
        Document2 headampDoc;
        if ((headampDoc = channel.properties.getDocument(Params.HEADAMP)) != null
                && headampDoc != doc) {
            applyLinked(headampDoc.getIndex(), headampDoc.getKind());
        }
        super.paint(doc, channel, console);
    }
}
