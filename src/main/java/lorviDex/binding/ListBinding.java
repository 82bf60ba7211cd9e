/*
 * Binds a DefaultSelector to an ElementModel as an integer selection. Load wraps an existing model
 * in an IntProperty. On activation the binding either shows a single "Unassigned" option at value
 * 0 or refreshes the widget, and it finishes whether or not it is active.
 */
package lorviDex.binding;

import lorviDex.selector.DefaultSelector;
import lorviDex.element.ElementModel;
import lorviDex.binder.ModelBinding;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.data.DataAdapter;
import lorviDex.mixer.SelectionElement;
import lorviDex.property.IntProperty;

/**
 * Selection list binding for a strip
 */
public final class ListBinding extends ModelBinding<DefaultSelector, ElementModel> {

    public ListBinding(Context context, SelectionElement sm, DefaultSelector v) {
        super(context, sm, v);
    }

    @Override
    public final Promise<Void> load() {
        return super.load().then(v -> {
            if (model == null) return;

            IntProperty p = new IntProperty(model);
            widget.setSelection(p);
        });
    }

    @Override
    public final void onActiveChanged(boolean active) {
        if (active) {
            if (model == null) {
                widget.dispose();
                widget.setSelectionWithOptions(DataAdapter.ofValue(0), new String[] { "Unassigned" });
            } else {
                widget.refresh();
            }
        }
        finish();
    }

    @Override
    public final boolean canBind() {
        if (!super.canBind()) return false;

        // A null model may bind so the placeholder can be shown. An assigned model needs a range
        // with a non-null item list, and an unassigned model is refused.
        if (model == null) return true;

        if (model.isAssigned()) {
            Choices model;
            return (model = this.model.getRange()) != null && model.getItems() != null;
        } else {
            return false;
        }
    }
}
