package lorviDex.processing;

import lorviDex.choice.Choices;
import lorviDex.curve.CurveModel;
import lorviDex.dynamics7.EqBandCurve;
import lorviDex.equalizer2.EqLayout;
import lorviDex.format.Formatter2;
import lorviDex.levels.AudioLevelFormat;
import lorviDex.math.Decibels;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.section.CurveSide;
import lorviDex.sections.ScaleProvider;
import lorviDex.shaping.ShapeFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Table of the value types of one console family's processing parameters (gains, times,
 * filter types, models), looked up by parameter key, plus the value types of the standard channel
 * controls (input, gate, compressor, EQ, fader).
 * <p>
 * Each standard control has a factory method that a console subclass overrides; a factory that
 * returns null means that control is absent on that console. The console families name these
 * factories differently, so every control has a chain of overridable names: each name's default
 * asks the next one, the last one answers null (for the meter layout: {@link #ACTIVE}), and
 * {@link #reset()} asks the first. Whichever name a subclass overrides is therefore the one that
 * is used. {@link #reset()} (run by the
 * constructor, and again by a subclass whose factories need its own fields) stores the results in
 * the public fields below, which the channel builders read.
 * <p>
 * A subclass also fills {@link #params} with its extra keyed value types.
 */
public abstract class ProcessingContext implements CurveSide {
    /**
     * The standard layout of the level meters (bands at 0 dB, high band from -60 dB), for meters
     * that have no console.
     */
    public static final CurveModel ACTIVE = new EqBandCurve(0f);

    /**
     * The console part the table was made for; a subclass that itself implements the console's
     * send gain and pan rules sets it to itself.
     */
    protected Object owner;
    /** The owner as console, or null if it is none. */
    protected final ConsoleBase console;
    /**
     * The console's send scaling and shaping rules, for the subclasses that keep them apart from
     * the owner; null if they have none.
     */
    protected ScaleProvider scaleProvider;
    protected ShapeFunction shaping;

    protected final Map<String, Choices> params = new HashMap<>();
    // The value types of the standard controls, filled by reset(), under the names the builders use.

    /** Head amp (analogue input) gain. Null if the console has none. */
    public Choices inputGain;

    /** Digital gain around 0 dB. Null if the console has none. */
    public Choices digitalGain;

    /** Input delay. Null if the console has none. */
    public Choices delayRange;

    /** The longer (bus or look-ahead) delay. Null if the console has none. */
    public Choices extendedDelayRange;

    /** Input source choice. Null if the console has none. */
    public Choices source;

    /** Pan or balance. Null if the console has none. */
    public Choices pan;

    /** Stereo width. Null if the console has none. */
    public Choices width;

    /** Gate threshold. Null if the console has none. */
    public Choices gateThreshold;

    /** Gate range (depth, attenuation). Null if the console has none. */
    public Choices gateRange;

    /** Gate attack time. Null if the console has none. */
    public Choices gateAttack;

    /** Gate hold time. Null if the console has none. */
    public Choices gateHold;

    /** Gate release (decay) time. Null if the console has none. */
    public Choices gateRelease;

    /** Compressor threshold. Null if the console has none. */
    public Choices threshold;

    /** Compressor attack time. Null if the console has none. */
    public Choices attack;

    /** Compressor hold time. Null if the console has none. */
    public Choices compHold;

    /** Compressor release time. Null if the console has none. */
    public Choices release;

    /** Compressor ratio. Null if the console has none. */
    public Choices ratio;

    /** Compressor knee. Null if the console has none. */
    public Choices knee;

    /** Compressor make-up (output) gain. Null if the console has none. */
    public Choices gain;

    /** Envelope delay time. Null if the console has none. */
    public Choices delay;

    /** Envelope decay time. Null if the console has none. */
    public Choices decay;

    /** Envelope sustain level. Null if the console has none. */
    public Choices sustain;

    /** Envelope depth. Null if the console has none. */
    public Choices depth;

    /** Compressor dry/wet mix. Null if the console has none. */
    public Choices mixParam;

    /** Fader level. Null if the console has none. */
    public Choices level;

    /**
     * Send gain and send level (amp.SectionBuilder). Nothing gives them ranges of their own, so they
     * take the one the other families' send levels take: {@link #sendScale()}.
     */
    public Choices sendGain, sendLevel;

    /**
     * The table of level steps that level-indexed values (a dry/wet level shown as a step) look up:
     * the fader level steps.
     */
    public Choices ratioTable;

    /** Low cut (high pass) frequency. Null if the console has none. */
    public Choices lowCutFreq;

    /** EQ band frequency. Null if the console has none. */
    public Choices frequencyScale;

    /** EQ band gain. Null if the console has none. */
    public Choices gainRange;

    /** EQ band Q. Null if the console has none. */
    public Choices eqQ;

    /** Trim. Null if the console has none. */
    public Choices trim;

    /** Reverb level of a channel's amp block. Null if the console has none. */
    public Choices reverb;

    /** Response of a channel's amp delay. Null if the console has none. */
    public Choices response;

    /** Sidechain filter frequency. Null if the console has none. */
    public Choices automation;

    /** Input level of a metered section. Null if the console has none. */
    public Choices inRange;

    /** Output level of a metered section. Null if the console has none. */
    public Choices outRange;

    /** Mix (or gain reduction) level of a metered section. Null if the console has none. */
    public Choices mixRange;

    /** Peak limit level of a metered section. Null if the console has none. */
    public Choices peakRange;

    /** The routes a channel filter's source can be taken from; null (none) unless a console sets them. */
    public Choices routeSet;

    /**
     * The band host of the console's EQ engine: the curve math of the EQ bands and the role of
     * each band, shared by the EQ views of all channels. Null if the console has none.
     */
    public EqLayout eqLayout;

    /** Zones and grid of the console's level meters. */
    public CurveModel meterScale;

    /**
     * The filter nodes that the side-chain selectors of the console's strips are drawn with on a
     * response graph; null (none) unless a console sets them.
     */
    public lorviDex.filter.NodeHandle channel;

    /** The channel and bus layout of the console these controls belong to. */
    public final lorviDex.layout.ConsoleLayout ready;

    protected ProcessingContext(Object owner) {
        this.owner = owner;
        ConsoleBase c = owner instanceof ConsoleBase ? (ConsoleBase) owner : null;
        this.console = c;
        this.ready = new lorviDex.layout.ConsoleLayout(c);
        reset();
    }

    protected ProcessingContext() {
        this(null);
    }

    /**
     * Builds the value types of the standard controls again, from the factory methods, and stores
     * them in the fields.
     */
    public void reset() {
        Choices inputGainValue = gain();
        inputGain = inputGainValue;
        digitalGain = digitalGain();
        Choices delayValue = delay();
        delayRange = delayValue;
        Choices delayLongValue = createDelayDefault();
        extendedDelayRange = delayLongValue;
        source = createSourceParam();
        Choices panValue = pan();
        pan = panValue;
        width = width();
        gateThreshold = gateThreshold();
        Choices gateRangeValue = gateRange();
        gateRange = gateRangeValue;
        gateAttack = gateAttack();
        Choices gateHoldValue = gateHold();
        gateHold = gateHoldValue;
        Choices gateReleaseValue = gateRelease();
        gateRelease = gateReleaseValue;
        Choices compThresholdValue = compThreshold();
        threshold = compThresholdValue;
        Choices compAttackValue = compAttack();
        attack = compAttackValue;
        Choices compHoldValue = compressorHold();
        compHold = compHoldValue;
        Choices compReleaseValue = compRelease();
        release = compReleaseValue;
        Choices compRatioValue = compRatio();
        ratio = compRatioValue;
        Choices compKneeValue = compKnee();
        knee = compKneeValue;
        Choices compGainValue = compGain();
        gain = compGainValue;
        Choices compMixValue = compMix();
        mixParam = compMixValue;
        Choices levelValue = level();
        level = levelValue;
        ratioTable = levelValue;
        sendGain = sendScale();
        sendLevel = sendScale();
        Choices lowCutValue = lowCutFreq();
        lowCutFreq = lowCutValue;
        Choices eqFreqValue = eqFreq();
        frequencyScale = eqFreqValue;
        Choices eqGainValue = eqGain();
        gainRange = eqGainValue;
        Choices eqQValue = eqQ();
        eqQ = eqQValue;
        Choices trimValue = trim();
        trim = trimValue;
        EqLayout eqLayoutValue = createEqLayout();
        eqLayout = eqLayoutValue;
        CurveModel meterCurveValue = createEqCurve();
        meterScale = meterCurveValue;
    }

    // Head amp (analogue input) gain.

    public Choices gain() {
        return headampGain();
    }

    public Choices headampGain() {
        return getChoices();
    }

    public Choices getChoices() {
        return gainParam();
    }

    public Choices gainParam() {
        return createOutputGain();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createOutputGain() {
        return null;
    }

    // Digital gain around 0 dB.

    public Choices digitalGain() {
        return createWideGainParam();
    }

    public Choices createWideGainParam() {
        return boostParam();
    }

    public Choices boostParam() {
        return createInputGain();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createInputGain() {
        return null;
    }

    // Input delay.

    public Choices delay() {
        return createDelay();
    }

    public Choices createDelay() {
        return createDelayParam();
    }

    public Choices createDelayParam() {
        return delayParam();
    }

    public Choices delayParam() {
        return createDelayParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createDelayParameter() {
        return null;
    }

    // Threshold and gain scales of a dynamics effect.

    /** Null: the console has no such scale unless a subclass overrides one of these names. */
    public Choices createThresholdScale() {
        return null;
    }

    public lorviDex.scales.SteppedScale createGainSteps() {
        return null;
    }

    public Choices createGainScale() {
        return null;
    }

    // The longer (bus or look-ahead) delay.

    public Choices createDelayDefault() {
        return delayLongParam();
    }

    public Choices delayLongParam() {
        return createLookaheadParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createLookaheadParameter() {
        return null;
    }

    // Input mode or phase switch.

    public Choices phase() {
        return createPhase();
    }

    public Choices createPhase() {
        return createPhaseParam();
    }

    public Choices createPhaseParam() {
        return inputMode();
    }

    public Choices inputMode() {
        return emptyParam();
    }

    public Choices emptyParam() {
        return createNoParam();
    }

    public Choices createNoParam() {
        return createNullParam();
    }

    public Choices createNullParam() {
        return createSecondaryParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createSecondaryParameter() {
        return null;
    }

    // Delay mode or link switch.

    public Choices delayMode() {
        return createLinkParam();
    }

    public Choices createLinkParam() {
        return createNoLinkParam();
    }

    public Choices createNoLinkParam() {
        return createAuxParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createAuxParameter() {
        return null;
    }

    // Input source choice.

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createSourceParam() {
        return null;
    }

    // Pan or balance.

    public Choices pan() {
        return createPan();
    }

    public Choices createPan() {
        return createPanParam();
    }

    public Choices createPanParam() {
        return passthroughParam();
    }

    public Choices passthroughParam() {
        return createLevelParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createLevelParameter() {
        return null;
    }

    // Stereo width.

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices width() {
        return null;
    }

    // Gate threshold.

    public Choices gateThreshold() {
        return createGateThreshold();
    }

    public Choices createGateThreshold() {
        return createGateThresholdParam();
    }

    public Choices createGateThresholdParam() {
        return createThresholdParam();
    }

    public Choices createThresholdParam() {
        return thresholdDeepParam();
    }

    public Choices thresholdDeepParam() {
        return createThresholdParameter();
    }

    public Choices createThresholdParameter() {
        return createThreshold();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createThreshold() {
        return null;
    }

    // Gate range (depth, attenuation).

    public Choices gateRange() {
        return createGateRange();
    }

    public Choices createGateRange() {
        return createGateRangeParam();
    }

    public Choices createGateRangeParam() {
        return createRangeParam();
    }

    public Choices createRangeParam() {
        return rangeParam();
    }

    public Choices rangeParam() {
        return createRangeParameter();
    }

    public Choices createRangeParameter() {
        return createDepth();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createDepth() {
        return null;
    }

    // Gate attack time.

    public Choices gateAttack() {
        return createGateAttack();
    }

    public Choices createGateAttack() {
        return createGateAttackParam();
    }

    public Choices createGateAttackParam() {
        return createAttackParam();
    }

    public Choices createAttackParam() {
        return attackParam();
    }

    public Choices attackParam() {
        return createAttackParameter();
    }

    public Choices createAttackParameter() {
        return createAttack();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createAttack() {
        return null;
    }

    // Gate hold time.

    public Choices gateHold() {
        return createGateHold();
    }

    public Choices createGateHold() {
        return createGateHoldParam();
    }

    public Choices createGateHoldParam() {
        return createHoldParam();
    }

    public Choices createHoldParam() {
        return holdParam();
    }

    public Choices holdParam() {
        return createHoldParameter();
    }

    public Choices createHoldParameter() {
        return createHold();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createHold() {
        return null;
    }

    // Gate release (decay) time.

    public Choices gateRelease() {
        return createGateRelease();
    }

    public Choices createGateRelease() {
        return createGateReleaseParam();
    }

    public Choices createGateReleaseParam() {
        return createReleaseParam();
    }

    public Choices createReleaseParam() {
        return releaseParam();
    }

    public Choices releaseParam() {
        return createReleaseParameter();
    }

    public Choices createReleaseParameter() {
        return createRelease();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createRelease() {
        return null;
    }

    // Gate key (side-chain) filter.

    public Choices gateKey() {
        return createGateKey();
    }

    public Choices createGateKey() {
        return gateFilterParam();
    }

    public Choices gateFilterParam() {
        return createKeyFilter();
    }

    public Choices createKeyFilter() {
        return createNoKeyFilterParam();
    }

    public Choices createNoKeyFilterParam() {
        return createUnusedKnee();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createUnusedKnee() {
        return null;
    }

    // Gate mode.

    public Choices createGateMode() {
        return createSidechainFilter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createSidechainFilter() {
        return null;
    }

    // Compressor mode.

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createCompMode() {
        return null;
    }

    // Compressor threshold.

    public Choices compThreshold() {
        return compressorThreshold();
    }

    public Choices compressorThreshold() {
        return createCompThreshold();
    }

    public Choices createCompThreshold() {
        return createDynThresholdParam();
    }

    public Choices createDynThresholdParam() {
        return createThresholdCopy();
    }

    public Choices createThresholdCopy() {
        return thresholdParam();
    }

    public Choices thresholdParam() {
        return createSidechainThresholdParameter();
    }

    public Choices createSidechainThresholdParameter() {
        return createSidechainThreshold();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createSidechainThreshold() {
        return null;
    }

    // Compressor attack time.

    public Choices compAttack() {
        return compressorAttack();
    }

    public Choices compressorAttack() {
        return createCompAttack();
    }

    public Choices createCompAttack() {
        return createDynAttackParam();
    }

    public Choices createDynAttackParam() {
        return createAttackCopy();
    }

    public Choices createAttackCopy() {
        return fastAttackParam();
    }

    public Choices fastAttackParam() {
        return createFastAttackParameter();
    }

    public Choices createFastAttackParameter() {
        return createAttackCurve();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createAttackCurve() {
        return null;
    }

    // Compressor hold time.

    public Choices compressorHold() {
        return createCompHold();
    }

    public Choices createCompHold() {
        return createDynHoldParam();
    }

    public Choices createDynHoldParam() {
        return createUnusedRelease();
    }

    public Choices createUnusedRelease() {
        return createNoHoldParam();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createNoHoldParam() {
        return null;
    }

    // Compressor release time.

    public Choices compRelease() {
        return compressorRelease();
    }

    public Choices compressorRelease() {
        return createCompRelease();
    }

    public Choices createCompRelease() {
        return createDynReleaseParam();
    }

    public Choices createDynReleaseParam() {
        return createReleaseCopy();
    }

    public Choices createReleaseCopy() {
        return slowReleaseParam();
    }

    public Choices slowReleaseParam() {
        return createSlowReleaseParameter();
    }

    public Choices createSlowReleaseParameter() {
        return createReleaseCurve();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createReleaseCurve() {
        return null;
    }

    // Compressor ratio.

    /**
     * The ratio value type {@link #reset()} stored, for builders that ask for it only when the
     * parameter needs it (e.g. as a method reference).
     */
    public Choices ratio() {
        return ratio;
    }

    public Choices compRatio() {
        return compressorRatio();
    }

    public Choices compressorRatio() {
        return createCompRatio();
    }

    public Choices createCompRatio() {
        return createDynRatioParam();
    }

    public Choices createDynRatioParam() {
        return createRatioParam();
    }

    public Choices createRatioParam() {
        return ratioParam();
    }

    public Choices ratioParam() {
        return createRatioParameter();
    }

    public Choices createRatioParameter() {
        return createRatio();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createRatio() {
        return null;
    }

    // Compressor knee.

    public Choices compKnee() {
        return compressorKnee();
    }

    public Choices compressorKnee() {
        return createCompKnee();
    }

    public Choices createCompKnee() {
        return createDynKneeParam();
    }

    public Choices createDynKneeParam() {
        return kneeParam();
    }

    public Choices kneeParam() {
        return createKneeParameter();
    }

    public Choices createKneeParameter() {
        return createKnee();
    }

    public Choices createKnee() {
        return createNoKneeParam();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createNoKneeParam() {
        return null;
    }

    // Compressor make-up (output) gain.

    public Choices compGain() {
        return compressorGain();
    }

    public Choices compressorGain() {
        return createCompGain();
    }

    public Choices createCompGain() {
        return createDynGainParam();
    }

    public Choices createDynGainParam() {
        return createOutputGainParam();
    }

    public Choices createOutputGainParam() {
        return outputGainParam();
    }

    public Choices outputGainParam() {
        return createOutputGainParameter();
    }

    public Choices createOutputGainParameter() {
        return createMakeupGain();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createMakeupGain() {
        return null;
    }

    /**
     * The standard fader curve with the value in the console's raw 16-bit form ({@link Decibels}: the
     * default 9728 of the builders that read {@link #gain} as their fader and sends, tap.ChainBuilder,
     * tap.TapNodeBuilder and channelgen.DuckerControlBuilder, is its -90 dB bottom), shown in dB and
     * given and taken in dB by the web API and OSC. For the contexts of the families whose
     * builders do so (Qu, GLD, Avantis, dLive, iLive), which give no range of their own.
     */
    protected static Choices rawFaderLevel() {
        return new AudioLevelFormat() {
            @Override
            public float valueToPosition(float raw) {
                return super.valueToPosition((raw - Decibels.ZERO) / Decibels.STEPS_PER_DB);
            }

            @Override
            public float positionToValue(float position) {
                return Math.round(Decibels.toRaw(super.positionToValue(position)));
            }

            @Override
            public float normToScaled(float position) {
                return super.positionToValue(position);
            }

            @Override
            public float scaledToNorm(float level) {
                return super.valueToPosition(level);
            }

            @Override
            public String valueText(float position) {
                float level = super.positionToValue(position);
                return level <= FLOOR_DB ? "-\u221e" : Formatter2.formatDecimal(level, getPrecision(), true);
            }

            @Override
            public String displayText(float position) {
                return super.positionToValue(position) <= FLOOR_DB ? valueText(position) : valueText(position) + getUnit();
            }
        };
    }

    // Compressor dry/wet mix.

    public Choices compMix() {
        return compressorMix();
    }

    public Choices compressorMix() {
        return createDynMixParam();
    }

    public Choices createDynMixParam() {
        return mixParam();
    }

    public Choices mixParam() {
        return createDryWetParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createDryWetParameter() {
        return null;
    }

    // Fader level.

    public Choices level() {
        return faderLevel();
    }

    /** The scale of a send level: the fader level scale, as held in {@link #level}. */
    public Choices sendScale() {
        return level;
    }

    public Choices faderLevel() {
        return createLevel();
    }

    public Choices createLevel() {
        return createFaderLevelParam();
    }

    public Choices createFaderLevelParam() {
        return createFloorParam();
    }

    public Choices createFloorParam() {
        return levelParam();
    }

    public Choices levelParam() {
        return createGateParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createGateParameter() {
        return null;
    }

    /**
     * The standard fader curve, in dB as the console sends it (the level type the other
     * families' faders take), for the contexts of the families whose levels have no range of their own.
     */
    protected static Choices standardFaderLevel() {
        return new AudioLevelFormat();
    }

    // Low cut (high pass) frequency.

    public Choices lowCutFreq() {
        return lowCut();
    }

    public Choices lowCut() {
        return createLowCutFreq();
    }

    public Choices createLowCutFreq() {
        return createLowcutFreqParam();
    }

    public Choices createLowcutFreqParam() {
        return createLowcutParam();
    }

    public Choices createLowcutParam() {
        return lowFreqParam();
    }

    public Choices lowFreqParam() {
        return createLowCutParameter();
    }

    public Choices createLowCutParameter() {
        return createDefaultLowcut();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createDefaultLowcut() {
        return null;
    }

    // Low cut mode (slope).

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createLowcutModeParam() {
        return null;
    }

    // High cut (low pass) frequency.

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices highFreqParam() {
        return null;
    }

    // EQ band frequency.

    public Choices eqFreq() {
        return eqFrequency();
    }

    public Choices eqFrequency() {
        return createEqFreq();
    }

    public Choices createEqFreq() {
        return createEqFreqParam();
    }

    public Choices createEqFreqParam() {
        return createFreqParam();
    }

    public Choices createFreqParam() {
        return fullFreqParam();
    }

    public Choices fullFreqParam() {
        return createFrequency();
    }

    public Choices createFrequency() {
        return createHighCutParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createHighCutParameter() {
        return null;
    }

    // EQ band gain.

    public Choices eqGain() {
        return createEqGain();
    }

    public Choices createEqGain() {
        return createEqGainParam();
    }

    public Choices createEqGainParam() {
        return createGainDbParam();
    }

    public Choices createGainDbParam() {
        return eqGainParam();
    }

    public Choices eqGainParam() {
        return createBandGainParameter();
    }

    public Choices createBandGainParameter() {
        return createSidechainGain();
    }

    /**
     * The gain scale of the console's dynamics effect ({@link #createGainScale()}, which
     * effects2.DynamicsEffect gives); null unless a subclass overrides one of these names.
     */
    public Choices createSidechainGain() {
        return createGainScale();
    }

    // EQ band Q.

    public Choices eqQ() {
        return createEqQ();
    }

    public Choices createEqQ() {
        return createEqQParam();
    }

    public Choices createEqQParam() {
        return createQParam();
    }

    public Choices createQParam() {
        return qParam();
    }

    public Choices qParam() {
        return createBandQParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createBandQParameter() {
        return null;
    }

    // Trim.

    public Choices trim() {
        return createTrim();
    }

    public Choices createTrim() {
        return createTrimParam();
    }

    public Choices createTrimParam() {
        return trimParam();
    }

    public Choices trimParam() {
        return createTrimParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createTrimParameter() {
        return null;
    }

    // Channel colour.

    public Choices colorParam() {
        return createColorParam();
    }

    /** The channel colour choices, as a colour control's choice source asks for them. */
    public Choices options() {
        return colorParam();
    }

    public Choices createColorParam() {
        return createColorParameter();
    }

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createColorParameter() {
        return null;
    }

    // Channel icon.

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createIconParam() {
        return null;
    }

    // Dynamics display (gain-reduction graph) scale.

    /** Null: the console has no such control unless a subclass overrides one of these names. */
    public Choices createParams() {
        return null;
    }

    // Band host of the EQ engine.

    /** Null: the console has no EQ engine unless a subclass overrides this. */
    public EqLayout createEqLayout() {
        return null;
    }

    // Zones and grid of the console's level meters.

    /** The standard meter layout, unless a subclass overrides one of these names. */
    public CurveModel createEqCurve() {
        return ACTIVE;
    }

    /** Sets the value type of a parameter key. */
    protected final void put(String key, Choices valueType) {
        params.put(key, valueType);
    }

    /** The value type of a parameter key, or null if the table has none. */
    /** The choices of a mode value: the console's range named "mode", if it has one. */
    public Choices resolveMode() {
        return getParam("mode");
    }

    public Choices getParam(String key) {
        return params.get(key);
    }

    /**
     * As the side of an EQ graph: a frequency goes to its place on the frequency axis, the same
     * place the grid draws its lines at ({@link #frequencyScale}); without one the value is the place.
     */
    @Override
    public CurveSide.Mapping getInCurve() {
        return value -> frequencyScale == null ? value : frequencyScale.toNormalized(value);
    }

    /**
     * As the side of an EQ graph: a gain in decibels goes to its height on the gain axis
     * ({@link #gainRange}), 0 at the bottom; without one the value is the height.
     */
    @Override
    public CurveSide.Mapping getOutCurve() {
        return value -> gainRange == null ? value : gainRange.toNormalized(value);
    }
}
