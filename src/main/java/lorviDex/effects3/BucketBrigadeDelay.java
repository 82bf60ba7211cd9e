/*
 * Maps the slots of a preset module onto the named controls of a Bucket Brigade delay: width, low
 * and high cut, two delay taps with link and global switches, distortion with its level, and
 * damping slopes and frequencies. reset builds everything, and the nested FreqScale subclasses fix
 * each filter's range and display name.
 */
package lorviDex.effects3;

import lorviDex.binding6.ConvertedValue;
import lorviDex.devices.DeviceBase;
import lorviDex.devices.FeedbackDelay;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.OffsetDbScale;
import lorviDex.equalizer2.PresetModule;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceItem;

public final class BucketBrigadeDelay extends DeviceBase<PresetModule> {
    public BucketBrigadeDelay(PresetModule blob) {
        super(blob);
    }

    @Override
    public final void reset() {
        addNamedProperty("delayWidth", module.slots[3].createScaleParam("Width"));
        addNamedProperty("lc", module.slots[5].floatParam(new LoCutParam("Lo Cut")));
        addNamedProperty("hi", module.slots[6].floatParam(new HiCutParam()));
        // Global and Link are created before the taps because both tap wrappers refer to them.
        Property global = module.slots[16].createOnOffParam("Global");
        Property link = module.slots[4].createOnOffParam("Link");
        Property first = module.slots[0].floatParam(new FeedbackDelay.DelayTimeParam("L"));
        ConvertedValue left;
        // The left tap follows the global switch, so its time comes from module.valueParam
        // when that switch applies.
        left = new ConvertedValue<>(first);
        left.setCondition(global, module.valueParam);
        addNamedProperty("tapL", left);
        // The right tap is built after the left one because its fallback refers to the left tap's
        // wrapper.
        Property second = module.slots[1].floatParam(new FeedbackDelay.DelayTimeParam("R"));
        ConvertedValue right;
        right = new ConvertedValue<>(second);
        // The right tap falls back to the converted left tap under the link switch, and then gets
        // the same global condition as the left tap.
        right.withFallback(link, left);
        right.setCondition(global, module.valueParam);
        addNamedProperty("tapR", right);
        addNamedProperty("linkLr", link);
        addNamedProperty("global", global);
        addNamedProperty("distortion", module.slots[10].createOnOffParam("Distortion"));
        addNamedProperty("distLevel", module.slots[2].createFloatParam("Level", 1.0F, 27.0F, 0.5F, false, "", 0, 0.5F));
        // One list of three slope options serves both damping slope controls.
        ChoiceItem[] slopes = new ChoiceItem[]{new ChoiceItem("Shelf 3dB", 0, 0), new ChoiceItem("Shelf 12dB", 1, 1), new ChoiceItem("Cut 12dB", 2, 2)};
        addNamedProperty("loDampSlope", module.slots[11].intParam(new OffsetDbScale("Lo Damp", slopes, 0)));
        addNamedProperty("hiDampSlope", module.slots[12].intParam(new OffsetDbScale("Hi Damp", slopes, 0)));
        // Reusing LoCutParam with another label gives Lo Damp the same 20 to 8000 range as Lo Cut.
        addNamedProperty("loDamp", module.slots[8].floatParam(new LoCutParam("Lo Damp")));
        addNamedProperty("hiDamp", module.slots[7].floatParam(new HiDampParam()));
    }

    @Override
    public final String getLabel() {
        return "Bucket Brigade";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }

    /**
     * Takes its label as an argument, so one 20 to 8000 range serves both Lo Cut and Lo Damp.
     */
    static final class LoCutParam extends FreqScale {
        private final String label;

        public LoCutParam(String label) {
            super(20.0F, 8000.0F);
            this.label = label;
        }

        @Override
        public final String getName() {
            return label;
        }
    }

    static final class HiCutParam extends FreqScale {
        public HiCutParam() {
            super(400.0F, 20000.0F);
        }

        @Override
        public final String getName() {
            return "Hi-Cut";
        }
    }

    /**
     * Lo Damp stops at 8000, while this high damping range runs from 1000 to 20000.
     */
    static final class HiDampParam extends FreqScale {
        public HiDampParam() {
            super(1000.0F, 20000.0F);
        }

        @Override
        public final String getName() {
            return "Hi Damp";
        }
    }
}
