/*
 * Builds the observable properties for one parameter slot. It picks a scale class from the
 * byChoice flag and wraps it in a FloatAdapter bound to this factory. createFloatParam sets the
 * index to the caller's value, while createIntParam always sets it to 0. Its two nested classes
 * map normalized positions onto whole numbers from minInt to maxInt.
 */
package lorviDex.effects11;

import lorviDex.dispatch2.Dispatcher;

public final class ParamFactory extends lorviDex.bindings.ParamFactory {

    public ParamFactory(final Dispatcher dispatcher, final String key, final Float value) {
        super(dispatcher, key, value);
    }

    @Override
    public final lorviDex.observe.Property<Float> createFloatParam(
        final String name,
        final float min,
        final float max,
        final float def,
        final boolean byChoice,
        final String unit,
        final int decimals,
        final float value,
        int index
    ) {
        lorviDex.params.ParamInfo info;
        // With byChoice set it builds a LabeledParam; otherwise it builds a FloatRange, with the
        // same arguments in the same order.
        if (byChoice) {
            info = new lorviDex.params5.LabeledParam(
                    min,
                    max,
                    def,
                    unit,
                    decimals,
                    name,
                    value);
        } else {
            info = new lorviDex.param.FloatRange(
                    min,
                    max,
                    def,
                    unit,
                    decimals,
                    name,
                    value);
        }
        info.index = index;
        return new lorviDex.bindings.ParamFactory.FloatAdapter(this, info);
    }

    public final lorviDex.observe.Property<Float> createIntParam(
        final String name,
        final float min,
        final float max,
        final int minInt,
        final int maxInt,
        final boolean byChoice,
        final String unit,
        final int decimals,
        final float value
    ) {
        lorviDex.params.ParamInfo info;
        // With byChoice set it builds an IntMapping; otherwise it builds a StepMapping. Both keep
        // minInt as the offset and maxInt - minInt as the scale.
        if (byChoice) {
            info = new IntMapping(
                    min,
                    max,
                    minInt,
                    maxInt,
                    unit,
                    decimals,
                    name,
                    value);
        } else {
            info = new StepMapping(
                    min,
                    max,
                    minInt,
                    maxInt,
                    unit,
                    decimals,
                    name,
                    value);
        }
        // Every property from this method uses index 0, whatever slot it came from.
        info.index = 0;
        return new FloatAdapter(this, info);
    }

    public static final class IntMapping
    extends lorviDex.param.FloatParameterBase {
        private final int offset;
        private final int scale;

        public IntMapping(
            final float min,
            final float max,
            final int minInt,
            final int maxInt,
            final String unit,
            final int decimals,
            final String label,
            final float value
        ) {
            // The third argument passed to super is the step count, maxInt - minInt, where
            // StepMapping passes a step size.
            super(min, max, (maxInt - minInt), unit, decimals, label, value);
            this.offset = minInt;
            this.scale = (maxInt - minInt);
        }

        @Override
        public final float fromNormalized(float normalized) {
            // With minInt -24 and maxInt 24, a normalized 0.5 gives round(24) - 24 = 0.
            return Math.round(normalized * scale) + offset;
        }

        @Override
        public final float toNormalized(float value) {
            return (value - offset) / scale;
        }
    }

    public static final class StepMapping
    extends lorviDex.scales.LinearInfo {
        private final int offset;
        private final int scale;

        public StepMapping(
            final float min,
            final float max,
            final int minInt,
            final int maxInt,
            final String unit,
            final int decimals,
            final String label,
            final float value
        ) {
            // max - min is a float, so the division is floating point; 0.1 to 400 over 127 steps
            // gives about 3.15 per step.
            super(min, max, ((max - min) / (maxInt - minInt)), unit, decimals, label, value);
            this.offset = minInt;
            this.scale = (maxInt - minInt);
        }

        @Override
        public final float fromNormalized(float normalized) {
            // Rounds to whole steps; a normalized 0.25 over 0 to 100 gives 25.
            return Math.round(normalized * scale) + offset;
        }

        @Override
        public final float toNormalized(float value) {
            // The value is a float, so 3 over a scale of 8 gives 0.375 rather than 0.
            return (value - offset) / scale;
        }
    }
}
