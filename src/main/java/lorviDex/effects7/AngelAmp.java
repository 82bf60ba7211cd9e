package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.keys.ParamKeys;

/**
 * Guitar amp model with eleven tone controls on slots 0-6 and four on/off voices on slots 8-11.
 */
public final class AngelAmp extends Effect {

    public AngelAmp( EffectContext context ) {
        super(context);
    }

    @Override
    public final void initParameters() {
        // Input and output gain use the shared key constants, so generic gain handling finds them;
        // the other pages use plain string keys.
        addPage(ParamKeys.AmpKeys.inputGain, ((EffectContext) context).params[0].floatParam(new RackAmp.RackAmpParam("Gain")));
        addPage("bass", ((EffectContext) context).params[1].floatParam(new RackAmp.RackAmpParam("Bass")));
        addPage("middle", ((EffectContext) context).params[2].floatParam(new RackAmp.RackAmpParam("Middle")));
        addPage("treble", ((EffectContext) context).params[3].floatParam(new RackAmp.RackAmpParam("Treble")));
        addPage("presence", ((EffectContext) context).params[4].floatParam(new RackAmp.RackAmpParam("Presence")));
        addPage("master", ((EffectContext) context).params[5].floatParam(new RackAmp.RackAmpParam("Master")));
        addPage(ParamKeys.gain, ((EffectContext) context).params[6].floatParam(new RackAmp.RackAmpParam("Output")));

        // SAG uses the same amp parameter type as the tone controls although it sits after the
        // output stage in slot order.
        addPage("sag", ((EffectContext) context).params[7].floatParam(new RackAmp.RackAmpParam("SAG")));
        addPage("cabSim", ((EffectContext) context).params[8].createOnOffParam("Cab Sim"));
        addPage("midBoost", ((EffectContext) context).params[9].createOnOffParam("Mid Boost"));
        addPage("bright", ((EffectContext) context).params[10].createOnOffParam("Bright"));
        addPage("bottom", ((EffectContext) context).params[11].createOnOffParam("Bottom"));
    }

    @Override
    public final String getDisplayName() {
        return "Angel Amp";
    }

    @Override
    public final String getCategory() {
        return "Guitar";
    }
    @Override
    public final String getEffectId( ) {
        return "wing_fx_angel_sm" ;
    }

}
