/*
 * Binds a knob through TypedValueBinding. Once that load has finished, which also passes the
 * channel's display text to the widget, it sets the knob's text back to the key.
 */
package lorviDex.binding;

import lorviDex.element.ElementModel;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.dial.Knob;
import lorviDex.dial.RangeSlider;
import lorviDex.mixer.SliderElement;

/**
 * Binding for a knob, {@link Knob}
 */
public final class NodeBinding extends TypedValueBinding<Knob, ElementModel> {

    public NodeBinding(Context context, SliderElement model, RangeSlider widget) {
        super(context, model, widget);
    }

    @Override
    public final Promise<Void> load() {
        return super.load().then(v -> {
            widget.setText(key);
        });
    }
}
