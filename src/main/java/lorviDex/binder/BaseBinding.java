package lorviDex.binder;

import lorviDex.actions2.ActionSet;
import lorviDex.app.Context;
import lorviDex.effects.EffectSet;
import lorviDex.element.ElementModel;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.widgets.Widget;

import java.util.List;
import java.util.function.Consumer;

/**
 * Binding of an element whose parameter delivers a text, e.g. the name of a state that picks a
 * style. Each value change hands the parameter's value text to {@link #exec(Object)}, which the
 * subclass shows through {@link #log(String)}. The key is the style class given by the element.
 * <p>
 * The parameter is taken from the element's "color" action set, or from the action set picked
 * with {@link #setIndex(int)}.
 */
public abstract class BaseBinding extends ModelBinding<Widget, ElementModel> {

    /** The styles the state names are looked up in. */
    protected static final EffectSet sharedEffects = Widget.sharedEffects;

    /** Position of the action set followed; -1 for the "color" set. */
    private int index = -1;

    public BaseBinding(Context context, ElementModel element, Widget widget, String key) {
        super(context, element, widget, key);
    }

    /** Picks the action set, by its position among the element's sets, that drives the binding. */
    public void setIndex(int i) {
        index = i;
    }

    @Override
    protected Parameter2 findModel() {
        ActionSet set;
        List<ActionSet> sets = channel.getActionSets();
        // An index out of range falls back to the "color" set, as -1 does.
        if (index >= 0 && index < sets.size()) {
            set = sets.get(index);
        } else {
            set = channel.findAction("color");
        }
        // With no set, the base's search over all sets is used. Otherwise the set's first enabled
        // parameter is used, which may be null.
        return set == null ? super.findModel() : set.items.firstEnabled();
    }

    /** Shows a text on the widget. */
    public abstract void log(String text);

    /** Runs a value the parameter delivered; shown as its text. */
    public void exec(Object value) {
        log(String.valueOf(value));
    }

    @Override
    public void onValueChanged(Object source, int position) {
        // With no parameter, no text is shown, but the base still updates the enabled state and
        // listeners.
        if (model != null) {
            exec(model.getValueText());
        }
        // This runs after exec, so the listeners see the new text.
        super.onValueChanged(source, position);
    }

    /**
     * A text kept in step with a parameter: each value change of the parameter passes its value
     * text to the callback when it differs from the text held.
     */
    public static final class TextSetting implements ParameterListener {
        private final String initial;
        private final Consumer<String> callback;
        private Parameter2 parameter;
        private String value;

        public TextSetting(String initial, Consumer<String> callback) {
            this.initial = initial;
            this.value = initial;
            this.callback = callback;
        }

        /** Follows the parameter from now on (dropping the one followed before) and starts it. */
        public void setParameter(Parameter2 parameter) {
            clear();
            this.parameter = parameter;
            // A null parameter only clears, which leaves the text at the initial one.
            if (parameter == null) return;
            parameter.addListener(this);
            // The listener is added before the start, so the first value delivered is not missed.
            parameter.enqueueStart();
        }

        public String getValue() {
            return value;
        }

        /** Stops following the parameter; the text goes back to the initial one. */
        public void clear() {
            if (parameter != null) {
                parameter.removeListener(this);
                parameter.enqueueStop();
                parameter = null;
            }
            // The callback runs here only if the held text differed from the initial one.
            update(initial);
        }

        private void update(String text) {
            // A parameter with no text shows the initial text.
            if (text == null) text = initial;
            // The same text as before does not call the callback, and neither does constructing
            // the setting.
            if (text.equals(value)) return;
            value = text;
            callback.accept(text);
        }

        @Override
        public void onValueChanged(Object source, int position) {
            if (parameter != null) update(parameter.getValueText());
        }

        @Override
        public void onRepaint() {
            // A repaint reads the parameter's text again.
            onValueChanged(this, 0);
        }

        @Override
        public void onActiveChanged(boolean active) {
            // The text is read again only when the parameter becomes active.
            if (active && parameter != null) update(parameter.getValueText());
        }
    }
}
