/*
 * Declares the V-ROOM reverb. initParameters registers the shared mix and then thirteen controls
 * on factories 0 to 12 in listing order, covering predelay, size, decay, density, early
 * reflections, multipliers, cut filters and two switches. Predelay and both cut filters reuse
 * parameter classes nested in HallReverb.
 */
package lorviDex.effects7;

import lorviDex.bindings.ParamFactory;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.NamedLinearParam;
import lorviDex.params5.LogParam;

public final class VRoomReverb extends Effect {

    public VRoomReverb( EffectContext context ) {
        super(context);
    }

    @Override
    public final void initParameters() {

        addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

        addNamedProperty("pDly", ((EffectContext) context).factories[0].floatParam(new HallReverb.PredelayParam()));
        // Size runs from 1 to 50 and density from 1 to 30, both with a step of 1.
        addNamedProperty("size", ((EffectContext) context).factories[1].floatParam(new NamedLinearParam("Size", 1.0F, 50.0F, 1.0F, "", 0, 0.0F)));
        ParamFactory decayFactory = ((EffectContext) context).factories[2];
        // Decay is logarithmic over 0.1 to 20 s. scaleMode is set before floatParam wraps it, as
        // VintagePlate does for its decay.
        LogParam decay = new LogParam("Decay", 0.1F, 20.0F, 100.0F, " s", 2, 0.0F);
        decay.scaleMode = 3;
        addNamedProperty("decay", decayFactory.floatParam(decay));
        addNamedProperty("dens", ((EffectContext) context).factories[3].floatParam(new NamedLinearParam("Density", 1.0F, 30.0F, 1.0F, "", 0, 0.0F)));
        addNamedProperty("erLevel", ((EffectContext) context).factories[4].floatParam(new LabelParams.LabelParam("Er. Level")));
        // The lo and hi multipliers share the same log range, 0.1 to 10, with no unit.
        addNamedProperty("loMult", ((EffectContext) context).factories[5].floatParam(new LogParam("Lo Mult.", 0.1F, 10.0F, 100.0F, "", 2, 0.0F)));
        addNamedProperty("hiMult", ((EffectContext) context).factories[6].floatParam(new LogParam("Hi Mult.", 0.1F, 10.0F, 100.0F, "", 2, 0.0F)));

        addNamedProperty("lc", ((EffectContext) context).factories[7].floatParam(new HallReverb.LoCutParam()));
        addNamedProperty("hi", ((EffectContext) context).factories[8].floatParam(new HallReverb.HiCutParam()));
        addNamedProperty("freeze", ((EffectContext) context).factories[9].createOnOffParam("Freeze"));

        // The left and right early-reflection delays are separate 0 to 200 ms controls, so the two
        // sides can differ.
        addNamedProperty("erLeft", ((EffectContext) context).factories[10].floatParam(new NamedLinearParam("ER Left", 0.0F, 200.0F, 1.0F, " ms", 0, 0.0F)));
        addNamedProperty("erRight", ((EffectContext) context).factories[11].floatParam(new NamedLinearParam("ER Right", 0.0F, 200.0F, 1.0F, " ms", 0, 0.0F)));
        // Add is the second switch after Freeze and takes the last factory index, 12.
        addNamedProperty("add", ((EffectContext) context).factories[12].createOnOffParam("Add"));
    }

    @Override
    public final String getDisplayName() {
        return "V-ROOM";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }
    @Override
    public final String getEffectId( ) {
        return "wing_fx_v-room_sm" ;
    }

}
