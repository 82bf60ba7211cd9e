/*
 * Builds a Pitch Doubler device whose two voices read their own slots from the effect module. Both
 * voices go into a typed list that is added with the POST process mode, and a shared width control
 * comes from slot 8. PitchVoice offsets each slot by its voice index, and PitchParam converts a
 * linear -100 to 100 pitch.
 */
package lorviDex.effects3;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedListNode;
import lorviDex.delay2.DelayRange;
import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.DecibelScale;
import lorviDex.effect.EffectItem;
import lorviDex.fx.EffectBase;
import lorviDex.modes.ProcessMode;
import lorviDex.observe.Property;
import lorviDex.math.MathUtil;
import lorviDex.scales.LinearInfo;

public final class PitchDoubler extends DeviceBase<EffectBase> {
    public PitchDoubler(EffectBase blob) {
        super(blob);
    }

    @Override
    public final void reset() {
        ContainerNode voices = new TypedListNode<>(EffectItem.class);
        PitchVoice voice1 = new PitchVoice(this.module, 0);
        // Labels set on each voice's property tell apart two nodes that are otherwise built the
        // same way.
        voice1.getProperty().label = "Voice 1";
        voices.addChild(voice1, false);

        PitchVoice voice2 = new PitchVoice(this.module, 1);
        voice2.getProperty().label = "Voice 2";
        voices.addChild(voice2, false);

        addGroupWithMode(voices, ProcessMode.POST);
        // Slot 8 lies outside both voices' slot sets, which together cover 0 to 7 and 10 to 13.
        addNamedProperty("w", this.module.slots[8].createScaleParam("Width"));
    }

    @Override
    public final String getLabel() {
        return "Pitch Doubler";
    }

    @Override
    public final String getCategory() {
        return "Pitch";
    }


    static final class PitchParam extends LinearInfo {
        public PitchParam() {
            super(-100.0F, 100.0F, 1.0F, "", 0);
        }

        @Override
        public final String getName() {
            return "Pitch";
        }

        @Override
        public final float toNormalized(float value) {
            // Before scaling, the display value is shifted by the centre offset, and fromIndex
            // adds it back, so the two conversions undo each other.
            return super.toNormalized(value - MathUtil.centerOffset(0));
        }

        @Override
        public final float fromIndex(float value) {
            return fromNormalized(value) + MathUtil.centerOffset(0);
        }
    }


    public static final class PitchVoice extends ContainerNode implements EffectItem {
        /**
         * Slots are interleaved by voice: index 0 reads time 0, level 2, rate 4, depth 6, switch
         * 10 and pitch 12, while index 1 reads 1, 3, 5, 7, 11 and 13.
         */
        public PitchVoice(EffectBase blob, int index) {
            addNamedProperty("t", blob.slots[index].floatParam(new DelayRange(1200, 48000)));
            addNamedProperty("pitch", blob.slots[index + 12].floatParam(new PitchParam()));
            Property level = blob.slots[index + 2].floatParam(new DecibelScale("Level", -100.0F, 0.0F, 0.5F, 1));
            addTypedProperty(Params.level, level);
            addNamedProperty("modOn", blob.slots[index + 10].createOnOffParam("Pitch Mod"));
            addNamedProperty("mpR", blob.slots[index + 4].createScaleParam("Rate"));
            addNamedProperty("mpD", blob.slots[index + 6].createFloatParam("Depth", 0.0F, 100.0F, 1.0F, false, "", 0, 0.5F));
        }
    }
}
