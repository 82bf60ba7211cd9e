/*
 * Defines a gated reverb's control set over nine send-strip slots, 0 to 8. These cover lo and hi
 * cut filters, predelay, the attack, hold and release times, diffusion, and two choices. Attack,
 * hold, release and mode are registered by type through Params keys; the rest use short string
 * keys.
 */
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
     * Replaces reset without calling super.reset, so the GatedReverb version does not run for this
     * device.
     */
    @Override
    public final void reset() {
        Property<?> loCut = this.module.slots[7].floatParam(new LoCutFilter());
        addNamedProperty("lc", loCut);
        Property<?> hiCut = this.module.slots[8].floatParam(new HiCutFilter());
        addNamedProperty("hi", hiCut);
        Property<?> predelay = this.module.slots[0].addFloatParam("Predelay", 0.0f, 170.0f, 1.0f, false, " ms", 0, 0.0f);
        addNamedProperty("pDly", predelay);
        // Attack, hold and release all share the same 0–500 ms span.
        Property<Float> attack = this.module.slots[2].addFloatParam("Attack", 0.0f, 500.0f, 1.0f, false, " ms", 0, 0.0f);
        addTypedProperty(Params.DynamicsParams.attack, attack);
        Property<Float> hold = this.module.slots[3].addFloatParam("Hold", 0.0f, 500.0f, 1.0f, false, " ms", 0, 0.0f);
        addTypedProperty(Params.DynamicsParams.hold, hold);
        Property<Float> release = this.module.slots[4].addFloatParam("Release", 0.0f, 500.0f, 1.0f, false, " ms", 0, 0.0f);
        addTypedProperty(Params.DynamicsParams.release, release);
        Property<?> diffusion = this.module.slots[6].addFloatParam("Diffusion", 0.0f, 9.0f, 1.0f, false, "", 0, 0.0f);
        addNamedProperty("diff", diffusion);
        // Both choices start at index 0: Mono for the field and Classic for the mode.
        Property<Integer> stereoMode = this.module.slots[5].addChoice("Field", new String[]{"Mono", "Stereo", "Wide"}, 0);
        addNamedProperty("stMode", stereoMode);
        Property<Integer> mode = this.module.slots[1].addChoice("Mode", new String[]{"Classic", "Panner", "Powerbox"}, 0);
        addTypedProperty(Params.mode, mode);
    }
}
