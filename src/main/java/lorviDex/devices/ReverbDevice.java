package lorviDex.devices;

import lorviDex.effects4.GatedReverb;
import lorviDex.channel6.Params;
import lorviDex.observe.Property;
import lorviDex.sends.SendStrip;

public final class ReverbDevice extends GatedReverb {
    public ReverbDevice(SendStrip model) {
        super(model);
    }

    /**
     * The field names here replace the ones the gated reverb would otherwise define.
     */
    @Override
    public final void reset() {
        Property<?> fParam = this.module.slots[7].floatParam(new LoCutFilter());
        addNamedProperty("lc", fParam);
        Property<?> fParam2 = this.module.slots[8].floatParam(new HiCutFilter());
        addNamedProperty("hi", fParam2);
        // Predelay runs from 0 to 170 ms. Attack, hold and release each run from 0 to 500 ms, all
        // in 1 ms steps.
        Property<?> fParam3 = this.module.slots[0].addFloatParam("Predelay", 0.0f, 170.0f, 1.0f, false, " ms", 0, 0.0f);
        addNamedProperty("pDly", fParam3);
        Property<Float> fParam4 = this.module.slots[2].addFloatParam("Attack", 0.0f, 500.0f, 1.0f, false, " ms", 0, 0.0f);
        addTypedProperty(Params.DynamicsParams.attack, fParam4);
        Property<Float> fParam5 = this.module.slots[3].addFloatParam("Hold", 0.0f, 500.0f, 1.0f, false, " ms", 0, 0.0f);
        addTypedProperty(Params.DynamicsParams.hold, fParam5);
        Property<Float> fParam6 = this.module.slots[4].addFloatParam("Release", 0.0f, 500.0f, 1.0f, false, " ms", 0, 0.0f);
        addTypedProperty(Params.DynamicsParams.release, fParam6);
        Property<?> fParam7 = this.module.slots[6].addFloatParam("Diffusion", 0.0f, 9.0f, 1.0f, false, "", 0, 0.0f);
        addNamedProperty("diff", fParam7);
        Property<Integer> choice = this.module.slots[5].addChoice("Field", new String[]{"Mono", "Stereo", "Wide"}, 0);
        addNamedProperty("stMode", choice);
        Property<Integer> choice2 = this.module.slots[1].addChoice("Mode", new String[]{"Classic", "Panner", "Powerbox"}, 0);
        addTypedProperty(Params.mode, choice2);
    }
}
