/*
 * Defines a combined delay and reverb on factory slots 0 to 10, after the shared mix. Delay time,
 * feedback, feedback hi-cut and delay level come first. Then come the delay-to-reverb send, reverb
 * predelay, size, decay, damping and low cut, and finally the input-to-reverb send. Every
 * percentage control uses the nested PercentParam.
 */
package lorviDex.effects7;

import lorviDex.params5.FloatParam;
import lorviDex.params5.ScaledParam;
import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class DelayReverb extends Effect
{
    public DelayReverb( EffectContext ec )
    {
        super( ec );
    }

    @Override
    public void initParameters()
    {
        addTypedProperty( Params.mix, context.mixParam );
        // Time spans 1 to 3000 ms; scaleMode 3 is set on the object before the factory builds the
        // property from it.
        FloatParam time = new FloatParam( "Time", 1, 3000, 1, " ms", 0, 0 );
        time.scaleMode = 3;
        addNamedProperty( "t", context.factories[0].floatParam( time ) );
        addNamedProperty( "fbk", context.factories[1].floatParam( new PercentParam( "Feedback" ) ) );
        // The HiCutParam and LoCutParam constructors that take a label let this effect rename the
        // shared Hall reverb controls.
        addNamedProperty(
                "feedHc",
                context.factories[2].floatParam( new HallReverb.HiCutParam( "Feed Hi-Cut" ) ) );
        addNamedProperty( "dlyLevel",
                context.factories[3].floatParam( new PercentParam( "Dly Lvl" ) ) );
        addNamedProperty( "dlyToRev",
                context.factories[4].floatParam( new PercentParam( "Dly->Rev" ) ) );
        addNamedProperty( "pDly", context.factories[5].floatParam( new HallReverb.PredelayParam() ) );
        addNamedProperty( "size", context.factories[6]
                .floatParam( new FloatParam( "Size", 2, 100, 1, "", 0, 0 ) ) );
        addNamedProperty( "decay", context.factories[7]
                .floatParam( new ScaledParam( "Decay", 0.1f, 5, 50, " s", 0, 0 ) ) );
        addNamedProperty( "damping", context.factories[8]
                .floatParam( new HallReverb.DampingParam() ) );
        addNamedProperty( "revLcut",
                context.factories[9].floatParam( new HallReverb.LoCutParam( "Rev Lo-Cut" ) ) );
        addNamedProperty( "inToRev",
                context.factories[10].floatParam( new PercentParam( "In->Rev" ) ) );
    }

    @Override
    public String getDisplayName()
    {
        return "Delay / Reverb";
    }

    @Override
    public String getCategory()
    {
        return "Delay";
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_del-rev_sm";
    }

    /**
     * Shared 0 to 100 % range in whole steps for feedback, levels and sends.
     */
    public static final class PercentParam extends FloatParam
    {
        public PercentParam( String name )
        {
            super( name, 0, 100, 1, " %", 0, 0 );
        }
    }
}
