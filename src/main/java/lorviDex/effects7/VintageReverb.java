/*
 * Declares the Vintage Reverb with the shared mix and then nine controls on factories 0 to 8:
 * predelay, decay, two multipliers, modulation, two cut filters and two switches. The getters give
 * its display name, the Reverb category and its effect id.
 */
package lorviDex.effects7;

import lorviDex.bindings.ParamFactory;
import lorviDex.format.Formatter2;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.NamedLinearParam;
import lorviDex.params5.LogParam;

public final class VintageReverb extends Effect {

    public VintageReverb( EffectContext context ) {
        super(context);
    }

    @Override
    public final void initParameters() {

        addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

        addNamedProperty("pDly", ((EffectContext) context).factories[0].floatParam(new NamedLinearParam("Predelay", 0.0F, 120.0F, 1.0F, " ms", 0, 0.0F)));
        ParamFactory decayFactory = ((EffectContext) context).factories[1];
        // Unlike the log decay in VintagePlate and VRoomReverb, this decay is linear, 0.4 to 4.5 s
        // in 0.05 steps, though scaleMode is still set before wrapping.
        NamedLinearParam decay = new NamedLinearParam("Decay", 0.4F, 4.5F, 0.05F, " s", 2, 0.0F);
        decay.scaleMode = 3;
        addNamedProperty("decay", decayFactory.floatParam(decay));
        // Both multipliers are log parameters, but with different ranges: lo runs 0.5 to 2 and hi
        // runs 0.25 to 0.67.
        addNamedProperty("loMult", ((EffectContext) context).factories[2].floatParam(new LogParam("Lo multi", 0.5F, 2.0F, 50.0F, "", 2, 0.0F)));
        addNamedProperty("hiMult", ((EffectContext) context).factories[3].floatParam(new LogParam("Hi multi", 0.25F, 0.67F, 50.0F, "", 2, 0.0F)));
        addNamedProperty("modSpd", ((EffectContext) context).factories[4].floatParam(new NamedLinearParam("Modulate", 0.0F, 100.0F, 1.0F, " %", 0, 0.0F)));
        addNamedProperty("lc", ((EffectContext) context).factories[5].floatParam(new HallReverb.LoCutParam()));
        // Hi-cut is a log parameter from 5000 to 20000 with an empty unit. Its anonymous override
        // formats a value by converting it with toValue and passing the result to
        // Formatter2.formatCount.
        addNamedProperty("hi", ((EffectContext) context).factories[6].floatParam(new LogParam("Hi-Cut", 5000.0F, 20000.0F, 30.0F, "", 0, 0.0F) {
            @Override
            public final String formatValue( float value ) {
                return Formatter2.formatCount(toValue(value));
            }
        }));
        // Output and transformer are plain on/off switches at the last two indices, 7 and 8.
        addNamedProperty("out", ((EffectContext) context).factories[7].createOnOffParam("OUTPUT"));
        addNamedProperty("trans", ((EffectContext) context).factories[8].createOnOffParam("TRANSFORMER"));
    }

    @Override
    public final String getDisplayName() {
        return "Vintage Reverb";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }
    @Override
    public final String getEffectId( ) {
        return "wing_fx_v-rev_sm" ;
    }

}
