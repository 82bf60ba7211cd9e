/*
 * Shows a channel's state on a TextLabel. load logs the key and sets the channel's display text.
 * Each value passed to exec goes through log, which builds "<state> enabled". In mode 1 it logs
 * that text to the label. In any other mode it colours the label's text with the background colour
 * of the stylesheet entry of that name.
 */
package lorviDex.binding;

import lorviDex.binder.BaseBinding;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.label2.TextLabel;
import lorviDex.mixer.LabelWidget;
import lorviDex.util2.ColorUtils;

/**
 * Colours the label by the state's style
 */
public final class ColorToggleSink extends BaseBinding {

    private final int mode;

    public ColorToggleSink(Context context, LabelWidget sm, TextLabel v, int mode, String key) {
        super(context, sm, v, key);
        this.mode = mode;
    }

    @Override
    public final Promise<Void> load() {
        return super.load().then(v -> {
            ((TextLabel) widget).log(key);
            ((TextLabel) widget).setText(channel.getDisplayText());
        });
    }

    @Override
    public final void log(String text) {
        String msg = text + " enabled";

        if (mode == 1) {
            ((TextLabel) widget).log(msg);
        } else {
            // The colour is taken from the background of the style with the state's name
            float color = ColorUtils.packColor(sharedEffects.stylesheet.find(msg).getColor("background-color"));
            ((TextLabel) widget).setTextColor(color);
        }
    }

    @Override
    public final boolean canBind() {
        if (!super.canBind()) return false;

        // Refuses binding only when a model exists and is unassigned; a null model passes.
        return model != null && !model.isAssigned() ? false : true;
    }

    @Override
    public final void exec(Object value) {
        log((String) value);
    }
}
