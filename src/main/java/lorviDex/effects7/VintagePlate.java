/*
 * Declares the Vintage Plate reverb with the shared mix plus predelay, decay, low-cut and color
 * controls on factories 0 to 3, and getters for its name, Reverb category and id.
 */
package lorviDex.effects7;

import lorviDex.bindings.ParamFactory;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.NamedLinearParam;
import lorviDex.params5.LogParam;

public final class VintagePlate extends Effect {

    public VintagePlate( EffectContext context ) {
        super(context);
    }

    @Override
    public final void initParameters() {

        addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

        // Predelay runs 0 to 250 ms with a step of 1.
        addNamedProperty("pDly", ((EffectContext) context).factories[0].floatParam(new NamedLinearParam("PRE DLY", 0.0F, 250.0F, 1.0F, " ms", 0, 0.0F)));
        ParamFactory decayFactory = ((EffectContext) context).factories[1];
        // Decay is logarithmic over 1 to 6 s. scaleMode is set before floatParam wraps it.
        LogParam decay = new LogParam("DECAY", 1.0F, 6.0F, 100.0F, " s", 2, 0.0F);
        decay.scaleMode = 3;
        addNamedProperty("decay", decayFactory.floatParam(decay));
        // Low cut reuses HallReverb's no-argument LoCutParam, the same class as the lc control in
        // VRoomReverb.
        addNamedProperty("lc", ((EffectContext) context).factories[2].floatParam(new HallReverb.LoCutParam()));
        // Color is symmetric around zero, from -20 to 20 with a step of 1.
        addNamedProperty("color", ((EffectContext) context).factories[3].floatParam(new NamedLinearParam("COLOR", -20.0F, 20.0F, 1.0F, "", 0, 0.0F)));
    }

    @Override
    public final String getDisplayName() {
        return "Vintage Plate";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }

    @Override
    public final String getEffectId( ) {
        return "wing_fx_v-plate_sm" ;
    }

}
