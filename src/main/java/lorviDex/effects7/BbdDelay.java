/*
 * Declares the BBD Delay effect with the shared mix, a time control and a feed control, each float
 * control using the factory at its own index.
 */
package lorviDex.effects7;

import lorviDex.bindings.ParamFactory;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.NamedLinearParam;

public final class BbdDelay extends Effect {

    public BbdDelay( EffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {

        // Mix is the context's shared mixParam rather than a factory slot, so factory indices
        // start at 0 with time.
        addTypedProperty(Params.mix, ((EffectContext) context).mixParam);
        ParamFactory timeFactory = ((EffectContext) context).factories[0];
        // Time reads 0 to 100 in ms with a 0.1 step. scaleMode is assigned before floatParam wraps
        // the object.
        NamedLinearParam time = new NamedLinearParam("Time", 0.0F, 100.0F, 0.1F, " ms", 1, 0.0F);
        time.scaleMode = 3;
        addNamedProperty("t", timeFactory.floatParam(time));

        addNamedProperty("feed", ((EffectContext) context).factories[1].floatParam(new LabelParams.LabelParam("Feed")));
    }

    @Override
    public final String getDisplayName() {
        return "BBD Delay";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
    @Override
    public final String getEffectId( ) {
        return "wing_fx_bbd-dl_sm" ;
    }
}
