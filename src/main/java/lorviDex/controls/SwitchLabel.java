package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.observe.Property;
import lorviDex.widget3.BindableButton;

/** A switch of a processor panel: shows and toggles the on/off value it is given. */
public final class SwitchLabel extends BindableButton {

    public SwitchLabel(Context context, String text) {
        // The text is the switch's caption, e.g. "On" in the processor panels.
        super(context, text);
    }

    /** Binds the switch to the value. */
    public void setSource(Property<Boolean> source) {
        bindValue(source);
    }
}
