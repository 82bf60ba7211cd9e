package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.decor.Separator;
import lorviDex.handlers.Handler;

/**
 * A button drawn as a separator that is laid over a whole row, so that a tap anywhere on the row
 * runs its {@link #action}.
 */
public class SeparatorButton extends Handler<Separator> {

    public SeparatorButton(Context context) {
        // Each handler gets a separator of its own, made from the same context.
        super(context, new Separator(context), 0);
    }
}
