package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.observe.DataListener;

/**
 * A session panel that also listens to a float value of the block it is bound to; the subclass
 * adds itself to the values it follows while bound and removes itself on dispose.
 */
public abstract class SessionBase extends SessionModel implements DataListener<Float> {

    public SessionBase(Context context, boolean expanded) {
        super(context, expanded);
    }
}
