/*
 * Defines the Bodyrez spatial effect, which exposes a single Body control from 0 to 100, built by
 * factory slot 0 and stored under the key body.
 */
package lorviDex.effects7;

import lorviDex.params5.FloatParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class BodyResonator extends Effect
{
    public BodyResonator( EffectContext ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        addNamedProperty( "body", context.factories[0]
                .floatParam( new FloatParam( "Body", 0, 100, 1, "", 0, 0 ) ) );
    }

    @Override
    public String getDisplayName()
    {
        return "Bodyrez";
    }

    @Override
    public String getCategory()
    {
        return "Spatial";
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_body_sm";
    }
}
