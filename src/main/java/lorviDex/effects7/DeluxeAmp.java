/*
 * Defines a Deluxe guitar amp with five 1 to 10 knobs and a Cab Sim switch on factory slots 0 to
 * 5. Volume and output are registered by type as input gain and gain, so generic code can find
 * them. Bass, treble and sag are named properties only.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.params5.FloatParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.observe.Property;

public final class DeluxeAmp extends Effect
{
    public DeluxeAmp( EffectContext ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        Property<Float> volume = context.factories[0]
                .floatParam( new AmpParam( "Volume" ) );
        addTypedProperty( Params.DynamicsParams.inputGain, volume );
        addNamedProperty( "bass", context.factories[1]
                .floatParam( new AmpParam( "Bass" ) ) );
        addNamedProperty( "treble", context.factories[2].floatParam( new AmpParam( "Treble" ) ) );
        Property<Float> output = context.factories[3].floatParam( new AmpParam( "Output" ) );
        addTypedProperty( Params.gain, output );
        addNamedProperty( "sag", context.factories[4]
                .floatParam( new AmpParam( "SAG" ) ) );
        addNamedProperty( "cabSim", context.factories[5].createOnOffParam( "Cab Sim" ) );
    }

    @Override
    public String getDisplayName()
    {
        return "Deluxe Amp";
    }

    @Override
    public String getCategory()
    {
        return "Guitar";
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_deluxe_sm";
    }

    /**
     * Every knob shares a 1 to 10 range in 0.1 steps; the public constructor forwards an empty
     * unit to the private one.
     */
    public static final class AmpParam extends FloatParam
    {
        public AmpParam( String name )
        {
            this( name, "" );
        }

        private AmpParam( String name, String unit )
        {
            super( name, 1, 10, 0.1f, unit, 1, 0 );
        }
    }
}
