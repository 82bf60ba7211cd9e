/*
 * Defines the Blue Plate reverb. initParameters registers the shared mix property and eleven float
 * parameters. Each parameter is built by its own factory slot, from 0 to 10, and stored under a
 * short key such as pDly or size. The display name, category and effect id are fixed strings.
 */
package lorviDex.effects7;

import lorviDex.params5.FloatParam;
import lorviDex.params5.ScaledParam;
import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class BluePlateReverb extends Effect
{
    public BluePlateReverb( EffectContext ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        // Mix is the context's own mix parameter, registered by type. It takes none of the
        // numbered factory slots, so numbering starts at 0 with predelay.
        addTypedProperty( Params.mix, context.mixParam );
        // Predelay, damping, both cuts and diffusion reuse HallReverb's parameter classes, so
        // their ranges follow whatever those classes define.
        addNamedProperty( "pDly", context.factories[0]
                .floatParam( new HallReverb.PredelayParam() ) );
        addNamedProperty( "size", context.factories[1]
                .floatParam( new FloatParam( "Size", 2, 100, 1, "", 0, 50 ) ) );
        addNamedProperty( "decay", context.factories[2]
                .floatParam( new ScaledParam( "Decay", 0.2f, 5, 100, " s", 2, 0 ) ) );
        addNamedProperty( "bassMult", context.factories[3]
                .floatParam( new ScaledParam( "Bass mult", 0.5f, 2, 50, "", 2, 0 ) ) );
        addNamedProperty( "damping", context.factories[4]
                .floatParam( new HallReverb.DampingParam() ) );
        addNamedProperty( "lc", context.factories[5]
                .floatParam( new HallReverb.LoCutParam() ) );
        addNamedProperty( "hi", context.factories[6]
                .floatParam( new HallReverb.HiCutParam() ) );
        // The crossover spans 20 to 500 Hz and is built as a ScaledParam, like decay and bass
        // mult.
        addNamedProperty( "xOver", context.factories[7]
                .floatParam( new ScaledParam( "X-Over", 20, 500, 50, " Hz", 0, 0 ) ) );
        addNamedProperty( "modDepth", context.factories[8]
                .floatParam( new FloatParam( "Mod depth", 1, 50, 1, "", 0, 0 ) ) );
        addNamedProperty( "modSpeed", context.factories[9]
                .floatParam( new FloatParam( "Mod speed", 0, 100, 1, "", 0, 0 ) ) );
        addNamedProperty( "diff", context.factories[10]
                .floatParam( new HallReverb.DiffusionParam() ) );
    }

    @Override
    public String getDisplayName()
    {
        return "Blue Plate";
    }

    @Override
    public String getCategory()
    {
        return "Reverb";
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_bplate_sm";
    }
}
