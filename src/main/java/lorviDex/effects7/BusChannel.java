/*
 * Builds a bus channel strip from three child nodes registered under the keys warm, eq and comp: a
 * saturation module, a three-band EQ with its own mix control, and a release control tied to a
 * compressor gain parameter. Each child wraps an anonymous EqSectionBase that reports zero bands,
 * so the sections supply only state, gain and on-switch hooks. The steps in initParameters keep
 * their written order because the comp section's gain hook returns the compGain field assigned
 * just before it.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.compressor3.SaturationModule;
import lorviDex.dynamics6.ReleaseControl;
import lorviDex.scales.ValueRange;
import lorviDex.eq2.ThreeBandEq;
import lorviDex.fxrack.Effect;
import lorviDex.effectcore.EffectInit;
import lorviDex.keyranges.KeyRange;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

public final class BusChannel extends Effect
{
    public SaturationModule saturation;
    public ThreeBandEq eq;
    public ReleaseControl release;
    private Property<Float> compGain;

    public BusChannel( EffectInit ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        // The saturation section reads the context's float value 0 and takes its on switch from
        // factory slot 5. It reports no gain and zero bands.
        saturation = new SaturationModule( new EqSectionBase( context )
        {
            @Override
            public FloatValue buildState()
            {
                return context.floatValue( 0 );
            }

            @Override
            public Property<Float> getGain()
            {
                return null;
            }

            @Override
            public Property<Boolean> getOnSwitch()
            {
                return context.factories[5].createSwitchParam( null, 0, 1 );
            }

            @Override
            public int getBandCount()
            {
                return 0;
            }

            @Override
            public boolean isBandActive( int idx )
            {
                return false;
            }

            @Override
            public void applyBand( int band )
            {
            }
        } )
        {
            @Override
            public ValueRange createKeyFactory()
            {
                return new KeyRange();
            }
        };
        // The node name must be set before addChild so the child is registered under "warm".
        saturation.getProperty().key = "warm";
        addChild( saturation, false );

        // The EQ section reports no state, gain or bands of its own. The flag false, the host and
        // the value 7 are handed straight to ThreeBandEq.
        eq = new ThreeBandEq( new EqSectionBase( context )
        {
            @Override
            public FloatValue buildState()
            {
                return null;
            }

            @Override
            public Property<Float> getGain()
            {
                return null;
            }

            @Override
            public int getBandCount()
            {
                return 0;
            }

            @Override
            public boolean isBandActive( int idx )
            {
                return false;
            }

            @Override
            public void applyBand( int band )
            {
            }
        }, false, context.host, 7 );
        // The EQ mix uses factory slot 15 with the host's mix range.
        eq.addTypedProperty( Params.mix, context.factories[15]
                .floatParam( context.host.mixParam ) );
        eq.getProperty().key = "eq";
        addChild( eq, false );

        // compGain comes from factory slot 20 using the host's gain range and is exposed under
        // compGain. It is assigned before the release section is built, so that section's getGain
        // hook returns it rather than null if called during construction.
        compGain = context.factories[20].floatParam( context.host.gainRange );
        addNamedProperty( "compGain", compGain );
        // The release section reads float value 2 and takes its on switch from factory slot 21. It
        // is given 16 as the second constructor argument.
        release = new ReleaseControl( new EqSectionBase( context )
        {
            @Override
            public FloatValue buildState()
            {
                return context.floatValue( 2 );
            }

            @Override
            public Property<Float> getGain()
            {
                return compGain;
            }

            @Override
            public Property<Boolean> getOnSwitch()
            {
                return context.factories[21].createSwitchParam( null, 0, 1 );
            }

            @Override
            public int getBandCount()
            {
                return 0;
            }

            @Override
            public boolean isBandActive( int idx )
            {
                return false;
            }

            @Override
            public void applyBand( int band )
            {
            }
        }, 16 )
        {
            @Override
            public ValueRange createKeyFactory()
            {
                return new KeyRange();
            }
        };
        release.getProperty().key = "comp";
        addChild( release, false );
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_ch_bus_sm";
    }

    @Override
    public String getDisplayName()
    {
        return "Bus Channel";
    }

    @Override
    public String getCategory()
    {
        return "Misc";
    }
}
