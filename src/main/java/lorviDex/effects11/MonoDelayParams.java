/*
 * Binds a single delay's seven slots and keeps each property in a field. It also holds static
 * builders for delay times, feedback percent and notes that the other delay, modulation and reverb
 * groups share. reset must run before the fields are read.
 */
package lorviDex.effects11;

import lorviDex.format.Formatter2;
import lorviDex.observe.Property;

public final class MonoDelayParams
extends ParamGroup<EffectUnit> {
    /**
     * These stay null until reset runs, and are replaced each time it runs again.
     */
    Property<Float> timeParam;
    Property<Float> feedbackParam;
    Property<Float> noteParam;
    Property<Float> hiRatioParam;
    Property<Float> lcParam;
    Property<Float> hiParam;
    Property<Boolean> bpmSyncParam;

    public MonoDelayParams(EffectUnit unit) {
        super(unit, 1);
    }

    @Override
    public final void reset() {
        // A delay of up to 2700 ms, the same limit PingPongParams and DelayLcrParams use.
        timeParam = MonoDelayParams.msParam(
                module.params[0],
                "Delay",
                2700.0f);
        addNamedProperty("t", timeParam);
        feedbackParam = MonoDelayParams.percentParam(
                module.params[1],
                "Feedback");
        addNamedProperty("fbk", feedbackParam);
        hiRatioParam = ReverbHdBase.makeHighRatioParam(module.params[2]);
        addNamedProperty("hiRatio", hiRatioParam);
        lcParam = ReverbHdBase.attachProperty(module.params[3]);
        addNamedProperty("lc", lcParam);
        hiParam = ReverbHdBase.propagateRemove(module.params[4]);
        addNamedProperty("hi", hiParam);
        bpmSyncParam = module.params[5].createOnOffParam("BPM Sync");
        addNamedProperty("bpmSync", bpmSyncParam);
        noteParam = MonoDelayParams.refreshNode(
                module.params[6],
                "Note");
        addNamedProperty("note", noteParam);
    }

    public static lorviDex.observe.Property<Float> refreshNode(ParamFactory paramFactory,
            String label) {
        // Builds a StepMapping from 0 to 14 over 14 steps, one unit per step, so there are 15
        // positions.
        return paramFactory.createIntParam(
                label,
                0.0F,
                14.0F,
                0,
                14,
                false,
                "",
                0,
                0.0F);
    }

    public static lorviDex.observe.Property<Float> percentParam(ParamFactory paramFactory,
            String label) {
        // The offset is -99 and the scale is 198, so toNormalized(0) = 99 / 198 = 0.5.
        return paramFactory.createIntParam(
                label,
                -99.0F,
                99.0F,
                -99,
                99,
                false,
                " %",
                0,
                0.5F);
    }

    public static lorviDex.observe.Property<Float> msParam(ParamFactory paramFactory,
            String label,
            float max) {
        // The base range runs from 1 to max in 1 ms steps; the overrides below scale values by ten
        // on either side of it.
        return paramFactory.floatParam(
                new lorviDex.param.FloatRange(
                        1.0F,
                        max,
                        1.0F,
                        " ms",
                        label,
                        0.5F){

                    // Values are scaled by ten around the base range mapping
                    @Override
                    public final float toNormalized(float value) {
                        // A value of 1350 reaches the base mapping as 135.
                        return super.toNormalized(value / 10.0F);
                    }

                    @Override
                    public final float toValue(float value) {
                        // A base result of 27 is returned as 270.
                        return super.toValue(value) * 10.0F;
                    }

                    @Override
                    public final String formatValue(float value) {
                        // The display text comes from the elapsed-time formatter, not from the "
                        // ms" suffix.
                        return Formatter2.formatElapsed(toDisplayValue(value));
                    }

                    @Override
                    public final int getDisplayMode() {
                        return 3;
                    }
                });
    }

    @Override
    public final String getLabel() {
        return "MonoDelay";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
