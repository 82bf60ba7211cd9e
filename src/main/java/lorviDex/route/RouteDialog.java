package lorviDex.route;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.panels2.SourcePanel;
import lorviDex.popup.AbstractPopup;

/**
 * A popup that edits where one of a channel's signals comes from: the source panel of the channel,
 * bound to the source slot the dialog was opened for.
 */
public final class RouteDialog extends AbstractPopup {
    private final SourcePanel sourcePanel;

    public RouteDialog(Context context, Channel channel, ConsoleBase<?> console, int slot) {
        super(context);
        setTitle("Routing");
        sourcePanel = SourcePanel.create(context);
        // The panel is bound to this one slot for the dialog's whole life; another slot needs a
        // new dialog.
        sourcePanel.bindSource(channel, console, slot);
        addChild(sourcePanel);
    }

    /** Opens the dialog. */
    public void show() {
        // The menu is built on every call.
        buildMenu();
    }

    @Override
    public final void layoutContent(float left, float top, float width, float height) {
        // The panel takes the whole content area.
        sourcePanel.setBounds(left, top, width, height);
    }
}
