package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * A panel of a session screen (send, receive, dynamics and routing views).
 */
public abstract class SessionModel extends BaseWidget {
    public SessionModel(Context context) {
        super(context);
    }
}
