package lorviDex.fader;

import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * The fader of a send: it moves the send's gain and shows the level of the channel sent to (its
 * linked parameter) as its caption, which {@link #linkListener} keeps up to date while it is added
 * to that parameter.
 */
public class SendFader extends Fader {
    /** The level of the channel the send goes to; null until a panel links one. */
    public Property linkedParam;
    /** Shows each new value of the linked parameter as the caption. */
    public final DataListener linkListener = (value, origin) -> showLinked(value);

    public SendFader(Context context) {
        super(context);
    }

    /** Binds the send's gain in its own value range. */
    public final void bind(Property<Float> gain) {
        addListener(gain);
        // Shows the linked level at once, so the caption does not wait for a change.
        if (linkedParam != null) {
            showLinked(linkedParam.getValue());
        }
    }

    /** Sets the value range the fader moves in. */
    public final void setScale(Choices scale) {
        setRange(scale);
    }

    /** Toggles fine-adjustment dragging (see {@link #setFineMode(boolean)}). */
    public final void setFfEnabled(boolean enabled) {
        setFineMode(enabled);
    }

    private void showLinked(Object value) {
        // With no linked parameter or no value type, the value is shown as plain text.
        Choices scale = linkedParam == null ? null : linkedParam.getValueType();
        if (value instanceof Float && scale != null) {
            // Normalizes the level into the linked scale, then formats it with its unit.
            setValueText(scale.formatWithUnit(scale.toNormalized((Float) value)));
        } else {
            // A null value leaves the caption empty.
            setValueText(value == null ? "" : String.valueOf(value));
        }
    }
}
