/*
 * Defines the Chamber reverb: the context mix property plus fifteen parameters from factory slots
 * 0 to 14. It mixes HallReverb and RoomReverb parameter classes with local ranges for size, decay,
 * bass multiplier, spin and the two echo times. The two echo gain parameters are built from
 * anonymous LabelSource objects that supply nothing but a label string.
 */
package lorviDex.effects7;

import lorviDex.params5.FloatParam;
import lorviDex.params5.LabelSource;
import lorviDex.params5.ScaledParam;
import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class ChamberReverb extends Effect
{
    public ChamberReverb( EffectContext ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        // Mix reuses the context's mix parameter and takes no factory slot, so slot numbering
        // starts at 0 with predelay.
        addTypedProperty( Params.mix, context.mixParam );
        addNamedProperty( "pDly", context.factories[0]
                .floatParam( new HallReverb.PredelayParam() ) );
        addNamedProperty( "size", context.factories[1]
                .floatParam( new FloatParam( "SIZE", 4, 76, 0.5f, "", 1, 0 ) ) );
        // Decay spans 0.3 to 25 s, wider than the Blue Plate's 0.2 to 5 s.
        addNamedProperty( "decay", context.factories[2]
                .floatParam( new ScaledParam( "DECAY", 0.3f, 25, 100, " s", 2, 0 ) ) );
        addNamedProperty( "bassMult", context.factories[3]
                .floatParam( new ScaledParam( "BASS MULT", 0.25f, 4, 100, "", 2, 0 ) ) );
        addNamedProperty( "damping", context.factories[4]
                .floatParam( new HallReverb.DampingParam() ) );
        addNamedProperty( "lc", context.factories[5]
                .floatParam( new HallReverb.LoCutParam() ) );
        addNamedProperty( "hi", context.factories[6]
                .floatParam( new HallReverb.HiCutParam() ) );
        addNamedProperty( "shape", context.factories[7]
                .floatParam( new HallReverb.ShapeParam() ) );
        addNamedProperty( "spread", context.factories[8]
                .floatParam( new HallReverb.SpreadParam() ) );
        // Diffusion here uses RoomReverb's class, not HallReverb's as the Blue Plate does.
        addNamedProperty( "diff", context.factories[9]
                .floatParam( new RoomReverb.DiffusionParam() ) );
        addNamedProperty( "spin", context.factories[10]
                .floatParam( new FloatParam( "SPIN", 0, 100, 1, "", 0, 0 ) ) );
        // Left and right echo times each span 0 to 300 ms and are set independently.
        addNamedProperty( "echoL", context.factories[11]
                .floatParam( new FloatParam( "ECHO L", 0, 300, 1, " ms", 0, 0 ) ) );
        addNamedProperty( "echoR", context.factories[12].floatParam(
                new FloatParam( "ECHO R", 0, 300, 1, " ms", 0, 0 ) ) );
        // The anonymous LabelSource exists only to give the parameter its display label.
        addNamedProperty( "echoGainL", context.factories[13].floatParam(
                new LabelSource()
                {
                    @Override
                    public String getLabel()
                    {
                        return "ECHO L GAIN";
                    }
                } ) );
        addNamedProperty( "echoGainR", context.factories[14].floatParam(
                new LabelSource()
                {
                    @Override
                    public String getLabel()
                    {
                        return "ECHO G GAIN";
                    }
                } ) );
    }

    @Override
    public String getDisplayName()
    {
        return "Chamber Reverb";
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
