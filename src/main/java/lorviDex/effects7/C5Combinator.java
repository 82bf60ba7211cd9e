/*
 * Defines a five-band dynamics effect with global threshold, gain, ratio, slope, attack, release,
 * auto release and SBC controls, a group node keyed bands holding five Band children, and a final
 * mix. Each Band owns threshold, gain, bypass and width parameters from factory slots offset by
 * its index. For bands 0 to 3, a BandWeighting reads all five widths and turns them into a
 * cumulative share, attached as that band's frequency property. The bands array is filled before
 * any BandWeighting is built because each weighting takes the full widths array.
 */
package lorviDex.effects7;

import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.binding3.AbstractBinding;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.bandmodel.BandSource;
import lorviDex.params.ChoiceParameterBase;
import lorviDex.params5.FloatParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.bindings.MuteParamControl;

public final class C5Combinator extends Effect
{
    public C5Combinator( EffectContext ec )
    {
        super( ec );
    }

    /**
     * Public handles to the global parameters; they stay null until initParameters has run.
     */
    public Property<Float> threshold;
    public Property<Float> gain;
    public Property<Float> ratio;
    public Property<Integer> slope;
    public Property<Float> attack;
    public Property<Float> release;
    public Property<Boolean> autoRelease;
    public Property<Float> sbcSpeed;
    public Property<Boolean> sbcOn;
    public Band[] bands;
    public Property<Float> mix;

    @Override
    public void initParameters()
    {
        threshold = context.factories[0].createFloatParam( "Thr", -40, 0, 0.1f, false,
                " dB", 1, 0 );
        addTypedProperty( Params.DynamicsParams.threshold, threshold );
        gain = context.factories[1].createFloatParam( "Gain", -10, 10, 0.1f, false,
                " dB", 1, 0 );
        addTypedProperty( Params.gain, gain );
        // Ratio is a stepped control over these fourteen listed values, from 1.1 up to 100.
        ratio = context.factories[2].bindSteps( new float[] { 1.1f, 1.2f, 1.3f,
                1.5f, 1.7f, 2, 2.5f, 3, 3.5f, 4, 5, 7, 10, 100 }, "Ratio" );
        addTypedProperty( Params.DynamicsParams.ratio, ratio );
        // Slope offers two choices, 24 and 48, plus an assist option labelled Slop that maps each
        // label to a character and to index 0 or 1.
        slope = context.factories[3].bindAssistedChoice( new String[] { "24", "48" },
                () -> new AssistOption( "Slop", new ChoiceItem[] {
                        new ChoiceItem( "24", '?', 0 ), new ChoiceItem( "48", '@', 1 ) } ) );
        addNamedProperty( "slope", slope );
        attack = context.factories[5].createFloatParam( "Attack", 0, 20, 1, false, "", 0,
                0 );
        addTypedProperty( Params.DynamicsParams.attack, attack );
        release = context.factories[6].createFloatParam( "Release", 20, 3000, 200, true,
                " ms", 0, 0 );
        addTypedProperty( Params.DynamicsParams.release, release );
        autoRelease = context.factories[7].createOnOffParam( "Auto release" );
        addNamedProperty( "autoRelease", autoRelease );
        sbcSpeed = context.factories[8]
                .createFloatParam( "SBC", 1, 10, 1, false, "", 0, 0 );
        addNamedProperty( "sbcSpeed", sbcSpeed );
        sbcOn = context.factories[9].createOnOffParam( "SBC on" );
        addNamedProperty( "sbcOn", sbcOn );

        ContainerNode cn = new GroupBlock();
        cn.getProperty().key = "bands";
        // All five bands are created first, so crossOvers holds every width before any weighting
        // reads it.
        bands = new Band[5];
        @SuppressWarnings("unchecked")
        Property<Float>[] crossOvers = new Property[bands.length];
        for ( int i = 0; i < bands.length; i++ )
        {
            bands[i] = new Band( context, i );
            crossOvers[i] = bands[i].width;
        }
        // Only bands 0 to 3 get a frequency weighting; all five bands join the group.
        for ( int i = 0; i < bands.length - 1; i++ )
        {
            // Each weighting is stored in the band's weight field, which getWeight returns, and is
            // also registered as the band's frequency property. The last band's weight field stays
            // null.
            bands[i].addTypedProperty( Params.frequency, bands[i].weight = new BandWeighting(
                    crossOvers, i, context.host.frequencyScale ) );
            cn.addChild( bands[i], false );
        }
        cn.addChild( bands[bands.length - 1], false );
        addChild( cn, false );
        // Mix comes from factory slot 30, after the band slots 10 to 29.
        mix = context.factories[30].createFloatParam( "Mix", 0, 100, 1, false, " %", 0,
                1 );
        addTypedProperty( Params.mix, mix );
    }

    @Override
    public String getDisplayName()
    {
        return "C5 Combinator";
    }

    @Override
    public String getCategory()
    {
        return "Dynamics";
    }

    @Override
    public String getEffectId()
    {
        return "wing_fx_c5-cmb_sm";
    }

    /**
     * One band of the combinator. Slot numbers are offset by the band number, so band 2 uses
     * threshold slot 12, gain slot 17, bypass slot 22 and width slot 27.
     */
    public static final class Band extends ContainerNode implements BandSource
    {
        public FloatValue channel;
        public final Property<Float> threshold;
        public final Property<Float> gain;
        public final Property<Boolean> bypass;
        public final Property<Float> width;
        Property<Float> weight;

        Band( EffectContext context, int number )
        {
            index = number;
            // The band's float value is rescaled by x * 6 / 2048, so a raw 1024 reads as 3 and
            // 2048 reads as 6.
            channel = context.floatValue( number );
            channel.range = x -> x * 6 / 2048;
            threshold = context.factories[number + 10]
                    .floatParam( new DbParam( "Thr " + ( number + 1 ) ) );
            addTypedProperty( Params.DynamicsParams.threshold, threshold );
            gain = context.factories[number + 15].floatParam( new DbParam( "Gain " + ( number + 1 ) ) );
            addTypedProperty( Params.gain, gain );
            // The on/off control is wrapped in MuteParamControl before it is registered as the
            // enabled property.
            bypass = new MuteParamControl( context.factories[number + 20]
                    .createOnOffParam( "Bypass " + ( number + 1 ) ) );
            addTypedProperty( Params.enabled, bypass );
            width = context.factories[number + 25]
                    .floatParam( new WidthParam( "Width " + ( number + 1 ) ) );
            addNamedProperty( "w", width );
        }

        @Override
        public FloatValue getChannel()
        {
            return channel;
        }

        @Override
        public FloatValue getSidechain()
        {
            return null;
        }

        @Override
        public Property<Boolean> getBypass()
        {
            return bypass;
        }

        @Override
        public Property<Float> getWeight()
        {
            return weight;
        }

        @Override
        public Property<Float> getFilter()
        {
            return null;
        }

        @Override
        public Property<Float> getGain()
        {
            return gain;
        }

        @Override
        public Property<Float> getThreshold()
        {
            return threshold;
        }

        /**
         * Names are one-based: index 0 gives Band 1 and B 1.
         */
        @Override
        public String getName()
        {
            return "Band " + ( index + 1 );
        }

        @Override
        public String getShortName()
        {
            return "B " + ( index + 1 );
        }

        @Override
        public void setState( Object name )
        {
        }

        private final int index;
    }

    /**
     * Derives a band's cumulative share from all five width parameters. attach registers it as a
     * listener on every width and detach removes it from each.
     */
    public static final class BandWeighting extends AbstractBinding
    {
        public BandWeighting( Property<Float>[] lpi, int bandIndex, Choices width0Name )
        {
            // The first width is the base property passed to AbstractBinding, while the value type
            // reported to callers comes from curve.
            super( lpi[0] );
            bandParams = lpi;
            this.bandIndex = bandIndex;
            // curve wraps the host frequency scale with identity conversions, so values pass
            // through toInternal and fromInternal unchanged.
            curve = new ChoiceParameterBase( width0Name )
            {
                @Override
                public float toInternal( float value )
                {
                    return value;
                }

                @Override
                public float fromInternal( float value )
                {
                    return value;
                }
            };
        }

        @Override
        public Choices getValueType()
        {
            return curve;
        }

        @Override
        public void attach()
        {
            for ( Property<Float> property : bandParams )
                property.addListener( this );
        }

        @Override
        public void detach()
        {
            for ( Property<Float> property : bandParams )
                property.removeListener( this );
        }

        /**
         * Maps each width w to a weight: 1 + w/25 when w >= 0, otherwise 1/(1 - w/25). So 25 gives
         * 2, 0 gives 1 and -25 gives 0.5. Weights stay positive (1/3 to 3 over the -50 to 50 width
         * range), so the sum is never zero. With all widths at 0, each normalised weight is 0.2,
         * so band 1 returns 0.4 and band 3 returns 0.8.
         */
        @Override
        public Object getValue()
        {
            // cumulative share of the band widths up to and including this band
            float[] weights = new float[bandParams.length];
            float sumWeights = 0;
            for ( int i = 0; i < weights.length; i++ )
            {
                Property<Float> rel = bandParams[i];
                Choices type = rel.getValueType();
                // The value is round-tripped through the type's toInternal then fromInternal
                // before weighting.
                float relVal = type.fromInternal( type.toInternal( rel.getValue() ) );
                float weight;
                if ( relVal >= 0 )
                    weight = 1 + ( relVal / 25 );
                else
                    weight = 1 / ( 1 - ( relVal / 25 ) );
                weights[i] = weight;
                sumWeights += weight;
            }
            for ( int i = 0; i < weights.length; i++ )
                weights[i] /= sumWeights;
            float result = 0;
            for ( int i = 0; i <= bandIndex; i++ )
                result += weights[i];
            return result;
        }

        @Override
        public void setValue( Object value, Object source )
        {
            Float fVal = (Float) value;
        }

        private final Property<Float>[] bandParams;
        private final int bandIndex;
        private final Choices curve;
    }

    /**
     * Per-band threshold and gain share this range of -10 to 10 dB in 0.1 dB steps.
     */
    static final class DbParam extends FloatParam
    {
        public DbParam( String name )
        {
            super( name, -10, 10, 0.1f, " dB", 1, 0.5f );
        }
    }

    /**
     * Band widths span -50 to 50 in steps of 1; getValue treats 0 as the neutral weight of 1.
     */
    static final class WidthParam extends FloatParam
    {
        public WidthParam( String name )
        {
            super( name, -50, 50, 1, "", 1, 0.5f );
        }
    }
}
