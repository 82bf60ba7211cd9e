package lorviDex.effects7;

import lorviDex.bindings.ParamFactory;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.keys.ParamKeys;
import lorviDex.param.LinearParam;
import lorviDex.params5.LogParam;

/**
 * Room reverb with separate left and right early-reflection delays on slots 10 and 11.
 */
public final class VRoomReverb extends Effect {

    public VRoomReverb( EffectContext context ) {
        super(context);
    }

    @Override
    public final void initParameters() {

        addPage(ParamKeys.mix, ((EffectContext) context).mixParam);

        addPage("pDly", ((EffectContext) context).params[0].floatParam(new ReverbParams.PreDelayParam()));
        addPage("size", ((EffectContext) context).params[1].floatParam(new LinearParam("Size", 1.0F, 50.0F, 1.0F, "", 0, 0.0F)));
        ParamFactory decayFactory = ((EffectContext) context).params[2];
        // Decay 0.1..20 s on a log scale; scaleMode is set before binding.
        LogParam decay = new LogParam("Decay", 0.1F, 20.0F, 100.0F, " s", 2, 0.0F);
        decay.scaleMode = 3;
        addPage("decay", decayFactory.floatParam(decay));
        addPage("dens", ((EffectContext) context).params[3].floatParam(new LinearParam("Density", 1.0F, 30.0F, 1.0F, "", 0, 0.0F)));
        addPage("erLevel", ((EffectContext) context).params[4].floatParam(new LabelParams.LabelParam("Er. Level")));
        // Both multipliers span 0.1..10 on a log scale, so 1.0 sits in the middle of the scale.
        addPage("loMult", ((EffectContext) context).params[5].floatParam(new LogParam("Lo Mult.", 0.1F, 10.0F, 100.0F, "", 2, 0.0F)));
        addPage("hiMult", ((EffectContext) context).params[6].floatParam(new LogParam("Hi Mult.", 0.1F, 10.0F, 100.0F, "", 2, 0.0F)));

        addPage("lc", ((EffectContext) context).params[7].floatParam(new ReverbParams.LowCutParam()));
        addPage("hi", ((EffectContext) context).params[8].floatParam(new ReverbParams.HighCutParam()));
        // Freeze and Add are plain on/off parameters on slots 9 and 12.
        addPage("freeze", ((EffectContext) context).params[9].createOnOffParam("Freeze"));

        addPage("erLeft", ((EffectContext) context).params[10].floatParam(new LinearParam("ER Left", 0.0F, 200.0F, 1.0F, " ms", 0, 0.0F)));
        addPage("erRight", ((EffectContext) context).params[11].floatParam(new LinearParam("ER Right", 0.0F, 200.0F, 1.0F, " ms", 0, 0.0F)));
        addPage("add", ((EffectContext) context).params[12].createOnOffParam("Add"));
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
