/*
 * A stateless action layer that asks the console to refresh its state when it is triggered with
 * force; it stores no settings.
 */
package lorviDex.controls;

import lorviDex.control.BaseControl;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;

public final class PeakHoldResetLayer extends Parameter2 {
    public PeakHoldResetLayer(MixContext context) {
        super("pkHoldReset", context);
    }

    @Override
    public final String getLabel() {
        return "Pk hold reset";
    }

    @Override
    public final String getValueText() {
        return BaseControl.onOffText(isOn());
    }

    @Override
    public final float getNormalized() {
        return 0.0f;
    }

    @Override
    public final boolean isOn() {
        // Always off, so getValueText always shows the off text.
        return false;
    }

    @Override
    public final void toggle(Object src) {
        handleValue(true, src);
    }

    @Override
    public final void step(int dir) {
    }

    @Override
    public final boolean handleValue(boolean force, Object src) {
        // Only forced calls refresh. toggle always passes force, so each toggle refreshes.
        if (force) {
            context.getConsole().refreshState();
        }
        return false;
    }

    @Override
    public final void setNormalized(float value, Object src) {
    }

    @Override
    public final void onItemRemoved(DevsonObject settings) {
    }

    @Override
    public final void readProperties(DevsonObject settings) {
    }
}
