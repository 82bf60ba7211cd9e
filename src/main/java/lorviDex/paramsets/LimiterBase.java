package lorviDex.paramsets;

import lorviDex.bus.BusDevice;
import lorviDex.choice.Choices;
import lorviDex.params.ScalarParam;
import lorviDex.processing.ProcessingContext;

/**
 * Value types of a bus device whose channels have a de-esser and a limiter. A subclass gives the
 * standard controls under this family's names; each name answers the matching control of
 * {@link ProcessingContext} (input delay, look-ahead delay, low cut, EQ band frequency and gain,
 * compressor threshold, release, make-up gain, ratio and mix).
 */
public abstract class LimiterBase extends ProcessingContext {

    /**
     * The value type of the controls the family gives no range of its own (its low and high band
     * defaults, ratio and mix): a plain 0 to 1 value, linear.
     */
    protected final Choices defaults = new ScalarParam("Value");

    /**
     * defaults is one instance per object, so a subclass that returns it for several controls
     * shares it among them.
     */
    protected LimiterBase(BusDevice device) {
        super(device);
    }

    /** The default of the low band. */
    public abstract Choices createDefaultLow();

    /** The default of the high band. */
    public abstract Choices createDefaultHigh();

    /** The family's choice list. */
    public abstract Choices createChoice();

    /** Input delay. */
    public abstract Choices createShortDelay();

    /** The longer (look-ahead) delay. */
    public abstract Choices createLongDelay();

    /** Low cut frequency. */
    public abstract Choices createLowcut();

    /** EQ band frequency. */
    public abstract Choices createFreq();

    /** EQ band gain. */
    public abstract Choices createGain();

    /** Compressor threshold. */
    public abstract Choices createThresholdAlt();

    /** Compressor release time. */
    public abstract Choices createShortRelease();

    /** Compressor make-up gain. */
    public abstract Choices createGainAlt();

    /** Compressor ratio. */
    public abstract Choices createDefaultRatio();

    /** Compressor dry/wet mix. */
    public abstract Choices createDefaultMix();

    /**
     * These overrides route the context's controls to the family's names, so a subclass supplies
     * only the abstract methods.
     */
    @Override
    public Choices createDelayParameter() {
        return createShortDelay();
    }

    @Override
    public Choices createLookaheadParameter() {
        return createLongDelay();
    }

    @Override
    public Choices createDefaultLowcut() {
        return createLowcut();
    }

    /**
     * The context's high cut is answered by the EQ band frequency in this family.
     */
    @Override
    public Choices createHighCutParameter() {
        return createFreq();
    }

    /**
     * Sidechain gain and threshold are answered by the EQ gain and the compressor threshold.
     */
    @Override
    public Choices createSidechainGain() {
        return createGain();
    }

    @Override
    public Choices createSidechainThreshold() {
        return createThresholdAlt();
    }

    /**
     * Whether each call returns a new value type is up to the subclass.
     */
    @Override
    public Choices createReleaseCurve() {
        return createShortRelease();
    }

    @Override
    public Choices createMakeupGain() {
        return createGainAlt();
    }

    @Override
    public Choices createRatio() {
        return createDefaultRatio();
    }

    @Override
    public Choices createDryWetParameter() {
        return createDefaultMix();
    }
}
