/*
 * Feeds a NeedleGauge from the payload of an ElementModel. Once the base load completes, an
 * existing model triggers one value update: a PeakValue payload is handed to the gauge and the
 * binding finishes, while any other payload disables the gauge.
 */
package lorviDex.binding;

import lorviDex.element.ElementModel;
import lorviDex.binder.ModelBinding;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.gauge.NeedleGauge;
import lorviDex.mixer.MeterWidget;
import lorviDex.model2.PeakValue;

public final class ChoiceBinding extends ModelBinding<NeedleGauge, ElementModel> {

    public ChoiceBinding(Context context, MeterWidget sm, NeedleGauge v) {
        super(context, sm, v);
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
    public final boolean canBind() {
        return super.canBind();
    }

    @Override
    public final void onValueChanged(Object newValue, int changeType) {
        Object model = this.model.getPayload();
        // The check uses instanceof, so a null payload also takes the disabling branch.
        if (!(model instanceof PeakValue)) {
            widget.setEnabledState(false);
            return;
        }

        widget.setModel((PeakValue) model);
        finish();
    }
}
