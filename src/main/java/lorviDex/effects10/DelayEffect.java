/*
 * Defines the delay effect's controls, each bound to one slot parameter: a tap time, a delay time,
 * a beat division, feedback and a low cut. Tap time uses slot parameter 6, which the rack binds to
 * the tempo path, and converts between that value and milliseconds. DivisionParam maps a stored
 * value to one of eleven note divisions and back.
 */
package lorviDex.effects10;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.scales.LinearInfo;
import lorviDex.geometry.Searches;
import lorviDex.geometry.TempoMath;
import lorviDex.fxparams.DelayTimeInfo;
import lorviDex.fxparams.LowCutInfo;

public final class DelayEffect extends EffectBase { // [Delay] Delay
    public DelayEffect(EffectRack.EffectSlot module) {
        super(module);
    }

    @Override
    public final void reset() {
        // The same TempoMath conversion runs in both directions, so stored values only round-trip
        // if that conversion undoes itself. The 50 to 2000 ms range applies to the converted
        // value.
        addNamedProperty("t", module.params[6].floatParam(new LinearInfo(50, 2000, 1, " ms", 0) {
            @Override
            public final int getPrecision() {
                return 3;
            }

            @Override
            public final float toNormalized(float normalized) {
                return scaleToNormalized(TempoMath.noteLengthMs(normalized, 4));
            }

            @Override
            public final float fromNormalized(float y) {
                return TempoMath.noteLengthMs(scaleFromNormalized(y), 4);
            }

            @Override
            public final String getName() {
                return "Tap Time";
            }

        }));
        addNamedProperty("pDly", module.params[0].floatParam(new DelayTimeInfo(100f, 10f, "Time", " ms") {
            @Override
            public final int getPrecision() {
                return 3;
            }

            @Override
            public final String formatWithUnit(float y) {
                // A time of exactly zero displays as DIV rather than a millisecond figure; every
                // other value uses the inherited formatting.
                if (y == 0) return "DIV";
                return super.formatWithUnit(y);
            }
        }));
        addNamedProperty("div", module.params[1].floatParam(new DivisionParam()));
        addNamedProperty("fbk", module.params[2].createFloatParam("Feedback", 0, 100, 1, false, " %", 0, 0.5f));
        addNamedProperty("lc", module.params[3].floatParam(new LowCutInfo()));
    }

    @Override
    public final String getLabel() {
        return "Delay";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }

    static final class DivisionParam extends AssistOption {
        /**
         * Entry i is the ratio for the choice with value i, so this array and the choice list must
         * keep the same order and the same length of eleven.
         */
        private final float[] divisionRatios = {
                1f / 32f,  // 1/32
                1f / 16f,  // 1/16
                1f / 8f,   // 1/8
                1f / 6f,   // 1/6
                1f / 4f,   // 1/4
                1f / 3f,   // 1/3
                1f / 2f,   // 1/2
                2f / 3f,   // 2/3
                3f / 4f,   // 3/4
                1f,        // 1/1
                2f         // 2/1
        };

        public DivisionParam() {
            super("Div", new ChoiceItem[]{
                    new ChoiceItem("1/32", 0, Integer.MIN_VALUE),
                    new ChoiceItem("1/16", 1, Integer.MIN_VALUE),
                    new ChoiceItem("1/8", 2, Integer.MIN_VALUE),
                    new ChoiceItem("1/6", 3, Integer.MIN_VALUE),
                    new ChoiceItem("1/4", 4, Integer.MIN_VALUE),
                    new ChoiceItem("1/3", 5, Integer.MIN_VALUE),
                    new ChoiceItem("1/2", 6, Integer.MIN_VALUE),
                    new ChoiceItem("2/3", 7, Integer.MIN_VALUE),
                    new ChoiceItem("3/4", 8, Integer.MIN_VALUE),
                    new ChoiceItem("1/1", 9, Integer.MIN_VALUE),
                    new ChoiceItem("2/1", 10, Integer.MIN_VALUE)
            });
        }

        @Override
        public final float toNormalized(float normalized) {
            // The stored value is doubled, matched to the nearest ratio, and returned as that
            // ratio's index over maxIndex. For example, a stored 0.125 doubles to 0.25, which
            // picks 1/4 at index 4.
            return Searches.nearestIndex(divisionRatios, normalized * 2) / maxIndex;
        }

        @Override
        public final float fromNormalized(float index) {
            // Rounding recovers the index, and halving the ratio undoes the doubling: index 4
            // yields 0.25 / 2 = 0.125. The rounded index must fall in 0 to 10, or the array lookup
            // throws.
            int i = Math.round(index * maxIndex);
            return divisionRatios[i] / 2;
        }
    }
}
