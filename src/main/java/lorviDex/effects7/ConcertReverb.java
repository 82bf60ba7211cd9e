/*
 * Defines the Concert reverb: the context mix property plus seventeen parameters from factory
 * slots 0 to 16, combining HallReverb and RoomReverb parameter classes with local ranges. Decay is
 * built as a local variable so its scaleMode can be set to 3 before the factory receives it. The
 * two reflection gains use label-only LabelSource objects.
 */
package lorviDex.effects7;

import lorviDex.params5.FloatParam;
import lorviDex.params5.LabelSource;
import lorviDex.params5.ScaledParam;
import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class ConcertReverb extends Effect
{
    public ConcertReverb( EffectContext ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        addTypedProperty( Params.mix, context.mixParam );
        addNamedProperty( "pDly", context.factories[0]
                .floatParam( new HallReverb.PredelayParam() ) );
        // Size spans 20 to 76 in half steps, a higher floor than the Chamber reverb's 4.
        addNamedProperty( "size", context.factories[1]
                .floatParam( new FloatParam( "Size", 20, 76, 0.5f, "", 1, 0 ) ) );
        // Decay spans 0.3 to 29 s.
        ScaledParam decay = new ScaledParam( "Decay", 0.3f, 29, 50, " s", 2, 0 );
        decay.scaleMode = 3;
        addNamedProperty( "decay", context.factories[2].floatParam( decay ) );
        addNamedProperty( "bassMult", context.factories[3]
                .floatParam( new ScaledParam( "Bas Mult.", 0.25f, 4, 100, "", 2, 0 ) ) );
        addNamedProperty( "damping", context.factories[4]
                .floatParam( new HallReverb.DampingParam() ) );
        addNamedProperty( "lc", context.factories[5]
                .floatParam( new HallReverb.LoCutParam() ) );
        addNamedProperty( "hi", context.factories[6]
                .floatParam( new HallReverb.HiCutParam() ) );
        // Shape here is a local 0 to 50 control rather than the HallReverb ShapeParam used by the
        // Chamber reverb.
        addNamedProperty( "shape", context.factories[7]
                .floatParam( new FloatParam( "Shape", 0, 50, 1, "", 0, 0 ) ) );
        addNamedProperty( "spread", context.factories[8]
                .floatParam( new HallReverb.SpreadParam() ) );
        addNamedProperty( "diff", context.factories[9]
                .floatParam( new RoomReverb.DiffusionParam() ) );
        // Depth spans 1 to 16 in whole steps.
        addNamedProperty( "depth", context.factories[10]
                .floatParam( new FloatParam( "Depth", 1, 16, 1, "", 0, 0 ) ) );
        // Reflection times reuse RoomReverb.EchoParam, given only a label.
        addNamedProperty( "reflL", context.factories[11]
                .floatParam( new RoomReverb.EchoParam( "Refl. L" ) ) );
        addNamedProperty( "reflR", context.factories[12]
                .floatParam( new RoomReverb.EchoParam( "Refl. R" ) ) );
        // These anonymous sources exist only to label the gain parameters on slots 13 and 14.
        addNamedProperty( "reflGainL", context.factories[13].floatParam(
                new LabelSource()
                {
                    @Override
                    public String getLabel()
                    {
                        return "Refl. L GAIN";
                    }
                } ) );
        addNamedProperty( "reflGainR", context.factories[14].floatParam(
                new LabelSource()
                {
                    @Override
                    public String getLabel()
                    {
                        return "Refl. R GAIN";
                    }
                } ) );
        // Spin and chorus each span 0 to 100 and take the last two slots, 15 and 16.
        addNamedProperty( "spin", context.factories[15]
                .floatParam( new FloatParam( "Spin", 0, 100, 1, "", 0, 0 ) ) );
        addNamedProperty( "chorus", context.factories[16]
                .floatParam( new FloatParam( "Chorus", 0, 100, 1, "", 0, 0 ) ) );
    }

    @Override
    public String getDisplayName()
    {
        return "Concert Reverb";
    }

    @Override
    public String getCategory()
    {
        return "Reverb";
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_ambi_sm";
    }
}
