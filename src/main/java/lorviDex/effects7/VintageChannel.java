/*
 * Builds a channel strip from three child modules, a compressor, an equalizer and a level stage,
 * instead of plain parameters. Each module is created in initParameters around an anonymous
 * EqSectionBase that supplies an on switch, reports no bands and returns null from its other
 * getters. The compressor and level stage also take a state slot from the context and override
 * createKeyFactory to use StandardCurve. Each child has its key set and is then attached with
 * addChild, in the order compressor, eq, level.
 */
package lorviDex.effects7;

import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.compressor3.GainReductionModule;
import lorviDex.compressor3.InputOutputModule;
import lorviDex.scales.ValueRange;
import lorviDex.eq2.ParametricEq;
import lorviDex.patch.ChannelEffectContext;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.curves.StandardCurve;

public final class VintageChannel extends Effect {
    /**
     * Assigned only in initParameters, so all three fields are null until that runs.
     */
    public InputOutputModule compressor;
    public ParametricEq equalizer;
    public GainReductionModule levelStage;

    public VintageChannel(ChannelEffectContext context ) {
        super(context );
    }



    @Override
    public final void initParameters() {
        // The compressor's adapter returns null for gain, so any caller of getGain on this section
        // has to handle null.
        compressor = new InputOutputModule(
                new EqSectionBase(context ) {
                    @Override
                    public final Property<Boolean> getOnSwitch() {
                        // Each call builds a new switch from factory 5 with the arguments null, 0
                        // and 1 instead of reusing one.
                        return ((EffectContext) VintageChannel.this.context).factories[5].createSwitchParam(null, 0, 1);
                    }
                    @Override
                    public final Property<Float> getGain() {
                        return null;
                    }

                    @Override
                    public final FloatValue buildState() {
                        // The compressor reads state slot 0 and the level stage reads slot 2. The
                        // equalizer returns no state.
                        return ((EffectContext) VintageChannel.this.context).stateAt(0);
                    }
                    @Override
                    public final int getBandCount( ) {
                        // Reports zero bands. isBandActive answers false for every id and
                        // applyBand does nothing.
                        return 0 ;
                    }

                    @Override
                    public final boolean isBandActive( int bandId ) {
                        return false;
                    }

                    @Override
                    public final void applyBand( int i ) {

                    }
                }) {
            @Override
            public final ValueRange createKeyFactory( ) {
                return new StandardCurve();
            }
        };
        // The key is assigned before addChild, so it is already set when the child is attached.
        compressor.getProperty().key = "comp";
        addChild(compressor, false);

        // The equalizer section returns null for frequency, gain, model and state, and 6 is passed
        // as ParametricEq's second argument. Its on switch comes from factory 5, the same index as
        // the compressor's.
        equalizer = new ParametricEq(new EqSectionBase(context ) {
            @Override
            public final Property<Boolean> getOnSwitch() {
                return ((EffectContext) VintageChannel.this.context).factories[5].createSwitchParam(null, 0, 1);
            }
            @Override
            public final Property<Float> getFrequency() {
                return null;
            }

            @Override
            public final Property<Float> getGain() {
                return null;
            }
            @Override
            public final Property<Integer> getModel() {
                return null;
            }

            @Override
            public final FloatValue buildState() {
                return null ;
            }
            @Override
            public final int getBandCount( ) {
                return 0 ;
            }

            @Override
            public final boolean isBandActive( int bandId ) {
                return false;
            }

            @Override
            public final void applyBand( int i ) {

            }
        }, 6);
        equalizer.getProperty().key = "eq";
        addChild(equalizer, false);
        // The level stage takes its on switch from factory 25 and its state from slot 2, and 22 is
        // passed as GainReductionModule's second argument.
        levelStage = new GainReductionModule(new EqSectionBase(context ) {
            @Override
            public final Property<Boolean> getOnSwitch() {
                return ((EffectContext) VintageChannel.this.context).factories[25].createSwitchParam(null, 0, 1);
            }

            @Override
            public final Property<Float> getGain() {
                return null;
            }

            @Override
            public final FloatValue buildState() {
                return ((EffectContext) VintageChannel.this.context).stateAt(2);
            }

            @Override
            public final int getBandCount( ) {
                return 0 ;
            }
            @Override
            public final boolean isBandActive( int bandId ) {
                return false;
            }

            @Override
            public final void applyBand( int i ) {

            }
        }, 22) {

            @Override
            public final ValueRange createKeyFactory( ) {
                return new StandardCurve();
            }
        };
        // The keys comp, eq and level tell the three children apart.
        levelStage.getProperty().key = "level";
        addChild(levelStage, false);

    }

    @Override
    public final String getEffectId( ) {
        return "wing_fx_ch_vintage_sm" ;
    }

    @Override
    public final String getDisplayName() {
        return "Vintage Channel";
    }

    @Override
    public final String getCategory() {
        return "Misc";
    }
}
