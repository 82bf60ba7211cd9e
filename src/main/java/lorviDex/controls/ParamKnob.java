package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.observe.Property;

/** A knob of a processor panel: shows and sets the parameter it is given. */
public final class ParamKnob extends BodyWidget {

    public ParamKnob(Context context) {
        super(context);
    }

    /** Binds the knob to the parameter, dropping the one it showed; null hides the knob. */
    public void setValue(Property<?> parameter) {
        // The old binding is dropped first, so a reused knob does not keep showing the previous
        // parameter.
        dispose();
        bind(parameter);
    }

    /** Binds the knob to a choice parameter, as {@link #setValue}. */
    public void setSource(Property<?> parameter) {
        // Binding works the same for a choice parameter as for any other.
        setValue(parameter);
    }
}
