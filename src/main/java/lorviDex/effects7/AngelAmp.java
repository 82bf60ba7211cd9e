/*
 * Declares a guitar amp effect. initParameters registers twelve controls, each built by the
 * factory at its own index in the context's factories array. Eight are float parameters built from
 * RackAmp's parameter class, and the last four are on/off switches. The getters return the display
 * name, the Guitar category and the effect id.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;

public final class AngelAmp extends Effect {

    public AngelAmp( EffectContext context ) {
        super(context);
    }

    @Override
    public final void initParameters() {
        // Indices 0 to 11 are each used once, in listing order. Changing an index binds the
        // control to a different factory.
        addTypedProperty(Params.DynamicsParams.inputGain, ((EffectContext) context).factories[0].floatParam(new RackAmp.RackAmpParam("Gain")));
        addNamedProperty("bass", ((EffectContext) context).factories[1].floatParam(new RackAmp.RackAmpParam("Bass")));
        addNamedProperty("middle", ((EffectContext) context).factories[2].floatParam(new RackAmp.RackAmpParam("Middle")));
        addNamedProperty("treble", ((EffectContext) context).factories[3].floatParam(new RackAmp.RackAmpParam("Treble")));
        addNamedProperty("presence", ((EffectContext) context).factories[4].floatParam(new RackAmp.RackAmpParam("Presence")));
        addNamedProperty("master", ((EffectContext) context).factories[5].floatParam(new RackAmp.RackAmpParam("Master")));
        // Output goes into the typed gain slot, while input gain at index 0 uses the dynamics
        // input-gain slot. The other controls are keyed by name.
        addTypedProperty(Params.gain, ((EffectContext) context).factories[6].floatParam(new RackAmp.RackAmpParam("Output")));

        addNamedProperty("sag", ((EffectContext) context).factories[7].floatParam(new RackAmp.RackAmpParam("SAG")));
        // From index 8 onward, the controls are switches from createOnOffParam rather than float
        // parameters.
        addNamedProperty("cabSim", ((EffectContext) context).factories[8].createOnOffParam("Cab Sim"));
        addNamedProperty("midBoost", ((EffectContext) context).factories[9].createOnOffParam("Mid Boost"));
        addNamedProperty("bright", ((EffectContext) context).factories[10].createOnOffParam("Bright"));
        addNamedProperty("bottom", ((EffectContext) context).factories[11].createOnOffParam("Bottom"));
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
