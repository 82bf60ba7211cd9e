/*
 * Defines the Dimension Chorus as six controls on factory slots 0 to 5: four on/off buttons
 * labelled 1 to 4, a MONO/STEREO mode choice and a Dry switch.
 */
package lorviDex.effects7;

import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class DimensionChorus extends Effect
{
    public DimensionChorus( EffectContext ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        addNamedProperty( "sw1", context.factories[0].createOnOffParam( "1" ) );
        addNamedProperty( "sw2", context.factories[1].createOnOffParam( "2" ) );
        addNamedProperty( "sw3", context.factories[2].createOnOffParam( "3" ) );
        addNamedProperty( "sw4", context.factories[3].createOnOffParam( "4" ) );
        // The mode choice lists MONO then STEREO and passes 0 as its last argument.
        addNamedProperty( "inMode", context.factories[4].createChoice( new String[] { "MONO",
                "STEREO" }, "Mode", 0 ) );
        addNamedProperty( "dry", context.factories[5].createOnOffParam( "Dry" ) );
    }

    @Override
    public String getDisplayName()
    {
        return "Dimension Chorus";
    }

    @Override
    public String getCategory()
    {
        return "Modulation";
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_dimcrs_sm";
    }
}
