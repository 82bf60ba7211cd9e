/*
 * Forwards reads and writes to one of three properties: the primary value while its condition is
 * true, else the fallback while its own condition is true, else the bound source. While attached,
 * the chosen property is cached in activeSource and this binding listens to it. Changes to either
 * condition re-run the selection through update, which moves that listener and notifies only when
 * the choice differs. Until attached, each getValue, setValue or getValueType call re-runs the
 * selection. Each selection also copies the chosen property's value type into resultHolder.
 */
package lorviDex.binding6;

import lorviDex.choice.Choices;
import lorviDex.binding3.AbstractBinding;
import lorviDex.parameter.ChoiceParameterBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class ConvertedValue<T> extends AbstractBinding<T, T> {
    private Property<T> sourceValue;

    private Property<Boolean> condition;
    private Property<Boolean> fallbackCondition;

    private Property<T> fallbackValue;
    private Property<T> activeSource;

    private final ChangeListener listener = new ChangeListener();

    private ChoiceParameterBase resultHolder;

    /**
     * resultHolder stays null when the source has no value type, until a later selection picks a
     * property that has one.
     */
    public ConvertedValue(Property<T> source) {
        super(source);
        Choices valueType;
        if ((valueType = source.getValueType()) != null) {
            this.resultHolder = new ChoiceParameterBase(valueType);
        }
    }

    @Override
    public final Choices getValueType() {
        // When not attached, running the selection here refreshes resultHolder from whichever
        // property would currently be chosen; the result can still be null.
        if (activeSource == null) selectSource();
        return resultHolder;
    }

    public final void setCondition(Property<Boolean> condition, Property<T> value) {
        boolean attached;
        // A non-null activeSource marks the attached state, so detaching first removes the
        // listener from the old condition before the fields are replaced.
        if (attached = activeSource != null) {
            detach();
        }

        this.condition = condition;
        this.sourceValue = value;

        if (attached) {
            // detach cleared activeSource, so the update inside attach always sees a new choice
            // and notifies listeners.
            attach();
        }
    }

    /**
     * Unlike setCondition, this does not re-subscribe, so it only takes full effect if called
     * before attach.
     */
    public final ConvertedValue<T> withFallback(Property<Boolean> condition, Property<T> fallback) {
        this.fallbackValue = fallback;
        this.fallbackCondition = condition;
        return this;
    }

    @Override
    public final T getValue() {
        if (activeSource == null) return selectSource().getValue();
        else return activeSource.getValue();
    }

    @Override
    public final void setValue(T target, Object value) {
        if (activeSource == null) selectSource().setValue(target, value);
        else activeSource.setValue(target, value);
    }

    @Override
    public final void attach() {
        // Selecting before subscribing to the conditions makes the binding follow the right
        // property from the start.
        update(null);

        if (condition != null) {
            condition.addListener(listener);
        }
        if (fallbackCondition != null) {
            fallbackCondition.addListener(listener);
        }
    }

    @Override
    public final void detach() {
        if (condition != null) {
            condition.removeListener(listener);
        }
        if (fallbackCondition != null) {
            fallbackCondition.removeListener(listener);
        }
        if (activeSource != null) {
            activeSource.removeListener(this);
            this.activeSource = null;
        }
    }

    final void update(Object source) {
        Property<T> s;
        // Reference comparison: re-selecting the same property does nothing and sends no
        // notification.
        if ((s = selectSource()) != activeSource) {
            if (activeSource != null) activeSource.removeListener(this);

            activeSource = s;
            s.addListener(this);

            notifyListeners(source);
        }
    }

    // Primary value while its condition holds, else the fallback while its condition holds, else the bound source.
    @SuppressWarnings("unchecked")
    private Property<T> selectSource() {
        Property selected;

        if (condition != null && condition.getValue()) {
            selected = sourceValue;
        } else if (fallbackCondition != null && fallbackCondition.getValue()) {
            selected = fallbackValue;
        } else {
            selected = source;
        }

        Choices valueType;
        if ((valueType = selected.getValueType()) != null) {
            if (resultHolder == null) {
                this.resultHolder = new ChoiceParameterBase(valueType);
            } else {
                // The existing holder is updated in place, so a value type handed out earlier by
                // getValueType reflects the new choices.
                this.resultHolder.setChoices(valueType);
            }
        }

        return selected;
    }

    @Override
    public final T toSource(T value) {
        return value;
    }

    @Override
    public final T fromSource(T source) {
        return source;
    }

    /**
     * The new condition value is not read; update re-reads both conditions, and the change's
     * origin is passed on to listeners.
     */
    final class ChangeListener implements DataListener {
        @Override
        @SuppressWarnings("unchecked")
        public final void dataChanged(Object value, Object origin) {
            Boolean v = (Boolean) value;
            update(origin);
        }
    }
}
