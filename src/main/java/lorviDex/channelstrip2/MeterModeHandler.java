/*
 * Delay controls whose time unit follows a string mode among M, FT, MS and SMP. The enabled flag,
 * time and mode are created from the strip's id generator and registered. The time's range is a
 * DelayParam whose delay mode this class switches, converting through samples so the delay itself
 * survives the change.
 */
package lorviDex.channelstrip2;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.effect.SendEffectStrip;
import lorviDex.consoles.RoutingBase;
import lorviDex.params5.DelayParam;
import lorviDex.channel6.DelayControls;

/**
 * Delay setting whose unit can be switched between M, FT, MS and SMP.
 */
public final class MeterModeHandler extends DelayControls implements DataListener {
    final DelayParam smoother;
    final Property<String> meterMode;

    public MeterModeHandler(SendEffectStrip factory) {
        final Property<Boolean> enabled = ((RoutingBase) factory.context).adapters.createBoolean(
            factory.idGen.getLabel(), false);
        setEnabled(enabled);
        factory.factory.register(enabled);

        smoother = new DelayParam();
        final Property<Float> smoothTime = ((RoutingBase) factory.context).adapters.createFloatWith(
            factory.idGen.getName(), 0.0f, smoother);
        setTime(smoothTime);
        factory.factory.register(smoothTime);

        meterMode = ((RoutingBase) factory.context).adapters.createString(
            factory.idGen.getDelayModeName(), "MS");
        factory.factory.register(meterMode);
        meterMode.addListener(this);
        // Run once so the DelayParam matches the stored mode, which is "MS" (mode 2) by default.
        applyMode(meterMode.getValue());
    }

    private void applyMode(String newMode) {
        // The time is converted to samples under the old mode, before setDelayMode; reversing the
        // steps would reread the number in the new unit.
        final float smpTime = time.getValue();
        final float smp = smoother.toSamples(smpTime);

        // An unknown string keeps the current mode, so the time converts back to itself.
        if ("M".equals(newMode)) {
            smoother.setDelayMode(0);
        } else if ("FT".equals(newMode)) {
            smoother.setDelayMode(1);
        } else if ("MS".equals(newMode)) {
            smoother.setDelayMode(2);
        } else if ("SMP".equals(newMode)) {
            smoother.setDelayMode(3);
        }

        time.setValue(smoother.fromSamples(smp), null);
    }

    @Override
    public final void dataChanged(Object value, Object source) {
        applyMode((String) value);
    }
}
