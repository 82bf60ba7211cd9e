/*
 * Common base for bindings whose model carries a range of choices. canBind allows a null model,
 * refuses an unassigned one and requires a range on an assigned one. On activation, subclass hooks
 * show either the unassigned state or the resolved range and display text, and the binding
 * finishes in every case.
 */
package lorviDex.binding;

import lorviDex.element.ElementModel;
import lorviDex.binder.ModelBinding;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.choice.Choices;
import lorviDex.options.ChoiceResolver;

/**
 * Widgets for bindings that must take a {@link Choices range of values} into account
 */
public abstract class ValueBinding<T extends Widget, C extends ElementModel>
    extends ModelBinding<T, C> {

    public ValueBinding(Context context, C model, T widget) {
        super(context, model, widget);
    }


    protected abstract void setValue(Choices range);

    protected abstract void setText(String text);

    protected abstract void showUnassigned();


    @Override
    public Promise<Void> load() {
        return super.load();
    }


    @Override
    public final void onActiveChanged(boolean active) {
        if (active) {
            if (model == null) {
                showUnassigned();
            } else {
                Choices range = model.getRange();
                // A null range skips both widget updates, but finish below still runs.
                if (range != null) {
                    setValue(ChoiceResolver.resolve(range, channel.formatter, channel.unit));
                    setText(channel.getDisplayText());
                }
            }
        }
        finish();
    }

    @Override
    public final boolean canBind() {
        if (!super.canBind()) return false;

        if (model == null) return true;

        if (model.isAssigned()) {
            return model.getRange() != null;
        } else {
            return false;
        }
    }
}
