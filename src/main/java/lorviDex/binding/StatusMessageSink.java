/*
 * Applies a named style to a LabelWidget for each string passed to exec. Mode 1 loads "<value>
 * enabled", and any other mode loads the value as given.
 */
package lorviDex.binding;

import lorviDex.binder.BaseBinding;
import lorviDex.app.Context;
import lorviDex.mixer.BackgroundModule;
import lorviDex.labels.LabelWidget;

public final class StatusMessageSink extends BaseBinding {

    private final int mode;

    public StatusMessageSink(Context context, BackgroundModule model, LabelWidget widget, int mode, String key) {
        super(context, model, widget, key);
        this.mode = mode;
    }

    @Override
    public final void setIndex(int i) {
        // The index is shifted down by one before the base sees it, for example 3 becomes 2.
        super.setIndex(i - 1);
    }

    @Override
    public final void log(String s) {
        if (mode == 1) {
            ((LabelWidget) widget).loadStyle(s + " enabled");
        } else {
            ((LabelWidget) widget).loadStyle(s);
        }
    }

    @Override
    public final void exec(Object value) {
        log((String) value);
    }
}
