/*
 * A SessionModel whose paint binds the document's limit threshold before the inherited painting
 * runs.
 */
package lorviDex.preset.limit;

import lorviDex.channel5.Channel;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.session.SessionModel;

public final class LimitThresholdHandler extends SessionModel {

    public LimitThresholdHandler(Context context, boolean enabled) {
        super(context, enabled);
    }

    @Override
    public final void paint(Document2 document, Channel channel, ConsoleBase<?> consoleBase) {
        Property limitThreshold = document.getAdapterByName("limitThr");
        // Binding happens only when a "limitThr" adapter exists. The "limitOn" adapter is passed
        // as found, and super.paint runs either way.
        if (limitThreshold != null) {
            bindLimit(limitThreshold, document.getAdapterByName("limitOn"));
        }
        super.paint(document, channel, consoleBase);
    }
}
