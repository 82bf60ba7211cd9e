/*
 * Binds a stereo tap delay's slots to properties: lowcut, highcut, feedback-filter frequency and
 * slope, scatter, tap link, left and right times, feedback, width and a global switch. The two
 * delay times are wrapped in ConvertedValue objects conditioned on the global switch and the
 * module's value parameter. The right time also takes the link switch and the left time as a
 * fallback. Nested scale classes fix each control's range, name and formatting, and DelayTimeParam
 * maps a 0..1 position linearly onto 5..2700 ms.
 */
package lorviDex.devices;

import lorviDex.binding6.ConvertedValue;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.LinearIntScale;
import lorviDex.effects4.StereoTapDelay;
import lorviDex.format.Formatter2;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.scales.LinearScale;
import lorviDex.shared.CommonKeys;

public final class FeedbackDelay<T extends EffectBase> extends StereoTapDelay<T> {

    public FeedbackDelay(T module) {
        super(module);
    }

    @Override
    public final void reset() {
        // Filter controls occupy slots 5 to 8, after the time, scatter, feedback and width slots 0
        // to 4.
        addNamedProperty("lc", module.slots[5].floatParam(new LowcutParam()));
        addNamedProperty("hi", module.slots[6].floatParam(new HighcutParam()));
        addNamedProperty("fbF", module.slots[7].floatParam(new FeedbackFreqParam()));
        addNamedProperty("fbS", module.slots[8].floatParam(new FeedbackSlopeParam()));

        addNamedProperty("sc", module.slots[2].createOnOffParam("Scatter"));

        Property lk = module.slots[9].createOnOffParam("Link tap");
        addNamedProperty("lt", lk);

        // The global switch is created before the times because both conditions need it, but it is
        // registered last under the shared global key.
        Property tp = module.slots[10].createOnOffParam("Global");

        Property tlv = module.slots[0].floatParam(new DelayTimeParam("L"));
        ConvertedValue tl = new ConvertedValue<>(tlv);
        // Both times use the same condition pair, so the global switch affects left and right
        // alike.
        tl.setCondition(tp, module.valueParam);
        addNamedProperty("tl", tl);
        Property trv = module.slots[1].floatParam(new DelayTimeParam("R"));
        // The right ConvertedValue needs the left one built first so it can be passed as the
        // fallback.
        ConvertedValue tr = new ConvertedValue<>(trv);
        // the right time follows the left one while taps are linked
        tr.withFallback(lk, tl);
        tr.setCondition(tp, module.valueParam);
        addNamedProperty("tr", tr);

        addNamedProperty("fbk", module.slots[3].createLevelParam("Feedback"));

        addNamedProperty("w", module.slots[4].createLevelParam("Width"));

        addNamedProperty(CommonKeys.global, tp);
    }

    /**
     * Lowcut spans 20 Hz to 8 kHz, overlapping the highcut range of 400 Hz to 20 kHz below.
     */
    public static final class LowcutParam extends FreqScale {
        public LowcutParam() {
            super(20, 8000);
        }

        @Override
        public final String getName() {return "Lowcut";}
    }

    public static final class HighcutParam extends FreqScale {
        public HighcutParam() {
            super(400, 20000);
        }

        @Override
        public final String getName() {return "Highcut";}
    }

    public static final class FeedbackFreqParam extends FreqScale {
        public FeedbackFreqParam() {
            super(1000, 20000);
        }

        @Override
        public final String getName() {return "FB Freq";}
    }

    /**
     * Integer-style slope scale from 1 to 10 with an empty unit string.
     */
    public static final class FeedbackSlopeParam extends LinearIntScale {
        public FeedbackSlopeParam() {
            super(1, 10, .1f, 1, "");
        }

        @Override
        public final String getName() {return "FB Slope";}

        @Override
        public final String formatWithUnit(float value) {
            return formatValue(value);
        }

        @Override
        public final String formatValue(float value) {
            // Converts to the display value first and shows it with no decimals.
            return Formatter2.formatDecimal(toDisplay(value), 0, false);
        }
    }

    /** Delay time from 5 to 2700 ms. */
    public static final class DelayTimeParam extends LinearScale {
        public DelayTimeParam(String side) {
            super(0.0003710575F);
            this.side = side;
        }

        private final String side;

        @Override
        public final String getName() {
            return "Time " + side;
        }

        @Override
        public final float fromNormalized(float x) {
            return x * 2695 + 5;
        }

        @Override
        public final float toNormalized(float f) {
            return (f - 5) / 2695;
        }

        @Override
        public final float toIndex(float x) {
            return (x - 5) / 2695;
        }

        @Override
        public final float fromIndex(float value) {
            return value * 2695 + 5;
        }

        @Override
        public final String formatWithUnit(float value) {
            return formatValue(value) + " ms";
        }

        @Override
        public final String formatValue(float value) {
            return Formatter2.formatDecimal((value * 2695 + 5), 0, false);
        }

        @Override
        public final int getPrecision() {
            return 3;
        }
    }
}
