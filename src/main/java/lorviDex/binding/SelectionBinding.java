/*
 * Attaches an ElementModel's FloatValue payload to a RangeBar as a listener. This happens once
 * load finishes and a model exists; detach and activation changes do nothing.
 */
package lorviDex.binding;

import lorviDex.element.ElementModel;
import lorviDex.binder.ModelBinding;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.gauge.RangeBar;
import lorviDex.mixer.GrMeterWidget;
import lorviDex.model2.FloatValue;

/**
 * Attaches the model's value to a {@link RangeBar}
 */
public final class SelectionBinding extends ModelBinding<RangeBar, ElementModel> {

    public SelectionBinding(Context context, GrMeterWidget sm, RangeBar v) {
        super(context, sm, v);
    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void onActiveChanged(boolean active) {

    }

    @Override
    public final Promise<Void> load() {
        return super.load().then(v -> {
            if (model != null) {
                onValueChanged(this, 0);
            }
        });
    }

    @Override
    public final void onValueChanged(Object newValue, int changeType) {
        // The payload is cast directly, so it must be a FloatValue or null. This runs on every
        // value change, not only from load.
        widget.addListener((FloatValue) model.getPayload());
    }
}
