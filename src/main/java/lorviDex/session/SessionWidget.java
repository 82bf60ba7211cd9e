package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.layout2.BasePanel;
import lorviDex.mixer7.ConsoleBase;

/**
 * Shows one session panel (a send, receive, dynamics or routing view) as the widget of a page
 * item; the panel fills the widget. The item's slot paints it with the dynamics block shown, which
 * it hands on to the panel.
 */
public class SessionWidget extends BasePanel<Document2> {
    /** The panel shown. */
    public final SessionModel model;

    public SessionWidget(Context context, SessionModel model) {
        super(context);
        this.model = model;
        // The panel is added as a child of the widget.
        addChild(model);
    }

    @Override
    public void paint(Document2 document, Channel channel, ConsoleBase<?> console) {
        // Forwarded unchanged, including a null document, so the panel hides itself when no block
        // is shown.
        model.paint(document, channel, console);
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        // The panel is given the widget's whole area.
        model.setBounds(x, y, width, height);
    }

    /**
     * The widget of a page item that edits its panel; nothing in the tree gives it a look of its
     * own, so it shows its panel as the plain session widget does.
     */
    public static class Editor extends SessionWidget {
        /**
         * Behaves exactly like SessionWidget.
         */
        public Editor(Context context, SessionModel model) {
            super(context, model);
        }
    }

    /**
     * The widget of a paired (grouped) page item; nothing in the tree gives it a look of its own,
     * so it shows its panel as the plain session widget does.
     */
    public static class Paired extends SessionWidget {
        /**
         * Behaves exactly like SessionWidget.
         */
        public Paired(Context context, SessionModel model) {
            super(context, model);
        }
    }
}
