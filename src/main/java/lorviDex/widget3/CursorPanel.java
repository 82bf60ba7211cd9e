package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.prefs.SettingsView;
import lorviDex.send2.SendParam;

/**
 * The row under a send panel's fader with the send's on switch (shown as the app shows on
 * switches, see {@link RoutingSelector}). It is active, and shown, while its send has an on switch.
 */
public class CursorPanel extends BaseWidget {
    private final RoutingSelector onButton;
    private boolean active;

    public CursorPanel(Context context, SettingsView prefs) {
        super(context);
        onButton = new RoutingSelector(context, prefs);
        addChild(onButton);
    }

    /** Shows the on switch of the send; a send without one leaves the panel inactive. */
    public final void setSendParam(SendParam send) {
        // A null send and a send without an on switch both leave the panel inactive and hidden.
        active = send != null && send.onParam != null;
        // While inactive the button is not rebound, so it keeps any earlier binding while hidden.
        if (active) {
            onButton.setActive(send.onParam);
        }
        setVisible(active);
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Reset after super.dispose, so a disposed panel reports inactive until the next
        // setSendParam.
        active = false;
    }

    @Override
    public void layoutChildren() {
        // The on switch fills the whole panel.
        onButton.setBounds(x, y, width, height);
    }
}
