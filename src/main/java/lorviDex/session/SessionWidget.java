package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * Shows one session panel (a send, receive, dynamics or routing view) as the widget of a page
 * item; the panel fills the widget.
 */
public class SessionWidget extends BaseWidget {
    /** The panel shown. */
    public final SessionModel model;

    public SessionWidget(Context context, SessionModel model) {
        super(context);
        this.model = model;
        addChild(model);
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        model.setBounds(x, y, width, height);
    }
}
