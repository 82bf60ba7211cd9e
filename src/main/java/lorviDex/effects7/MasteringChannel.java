/*
 * Builds a composite channel effect out of four child effects that all share this effect's context
 * and its factory slots. In order, the children are a tape stage, an EQ section, an enhancer whose
 * slots start at 13 and a limiter whose slots start at 25. For each child, initParameters is
 * called, its property key is set and it is attached with addChild. The public fields keep
 * references to the children for later access. Slot 12 belongs to the EQ on switch, so the
 * enhancer and limiter offsets must stay clear of it.
 */
package lorviDex.effects7;

import lorviDex.eq2.SubAirSection;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.effects.EffectHost;
import lorviDex.model2.FloatValue;
import lorviDex.params.FloatParam;
import lorviDex.observe.Property;

public final class MasteringChannel extends Effect {
    
    public MasteringChannel(EffectHost context) {
        super(context);
    }
    
    @Override
    public final void initParameters() {

        {
            // The key set on each child's property before addChild ("tape", "eq", "enhancer",
            // "limiter") names that child within this effect.
            tapeFx = new TapeMachine(context, true);
            tapeFx.initParameters();
            tapeFx.getProperty().key = "tape";
            addChild(tapeFx, false);
        }
        {
            // EQ section on this effect's slots; only the on switch (slot 12) is wired
            eqFx = new SubAirSection(new EqSectionBase(context) {
                @Override
                public final int getBandCount() {
                    // The EQ reports zero bands, says every index is inactive and makes applyBand
                    // a no-op, so this anonymous section keeps no band state of its own.
                    return 0;
                }

                @Override
                public final boolean isBandActive(int index) {
                    return false;
                }

                @Override
                public final void applyBand(int index) {}

                @Override
                public final FloatParam[] getBands() {
                    // This returns the whole factory array rather than a slice, so any index used
                    // through it is an absolute slot number shared with the sibling effects.
                    return ((EffectContext)(MasteringChannel.this.context)).factories;
                }

                @Override
                public final Property<Boolean> getOnSwitch() {
                    // The switch is bound inside the getter, so the binding runs on every call
                    // rather than once.
                    return ((EffectContext)(MasteringChannel.this.context)).factories[12].bindSwitch(null, 0, 1);
                }

                @Override
                public final Property<Float> getGain() {
                    // No gain property and no state object are supplied; both getters return null.
                    return null;
                }

                @Override
                public final FloatValue buildState() {
                    return null;
                }
            }, false, false, 5);
            // Unlike the other three children, initParameters is not called on the EQ here before
            // it is keyed and added.
            eqFx.getProperty().key = "eq";
            addChild(eqFx, false);
        }
        {
            enhancerFx = new UltraEnhancer(context, 13, true);
            enhancerFx.initParameters();
            enhancerFx.getProperty().key = "enhancer";
            addChild(enhancerFx, false);
        }
        {
            // PrecisionLimiter reads seven consecutive slots from its offset, so it occupies slots
            // 25 to 31.
            limiterFx = new PrecisionLimiter(context, 25);
            limiterFx.initParameters();
            limiterFx.getProperty().key = "limiter";
            addChild(limiterFx, false);
        }

    }
    
    @Override
    public final String getEffectId() {
        return "wing_fx_ch_master_sm";
    }
    
    @Override
    public final String getDisplayName() {
        return "Mastering Channel";
    }
    
    @Override
    public final String getCategory() {
        return "Misc";
    }
    
    
    public TapeMachine tapeFx;
    public SubAirSection eqFx;
    public UltraEnhancer enhancerFx;
    public PrecisionLimiter limiterFx;

}
