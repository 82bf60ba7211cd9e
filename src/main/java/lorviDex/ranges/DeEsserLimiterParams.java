/*
 * Range set for a limiter family with de-esser and limiter controls. The constructor puts named
 * ranges into the inherited params map, and each create method returns one control's range, mostly
 * from classes in this package. Several "default" creators return the same inherited defaults
 * object instead of a new range.
 */
package lorviDex.ranges;

import lorviDex.bus.BusDevice;
import lorviDex.format.Formatter2;
import lorviDex.params5.LabeledParam;
import lorviDex.paramsets.LimiterBase;
import lorviDex.paramsets.NamedChoice;
import lorviDex.paramsets.ParamFactory;
import lorviDex.scales.LinearInfo;
import lorviDex.choice.Choices;

public final class DeEsserLimiterParams extends LimiterBase {

    /**
     * A linear 0 to 99 range in steps of 1 with a " %" suffix, held as a field rather than in the
     * params map.
     */
    public final Choices mixParam;

    public DeEsserLimiterParams(BusDevice device) {

        super(device);

        // The high cut reuses FreqRange with bounds 1000 to 20000, so its index rounding works in
        // steps of 2.
        params.put("hicut", new FreqRange(1000f, 20000f, "Highcut"));

        mixParam = new LinearInfo(0, 99, 1, " %", 0, "Mix", 1f);

        // Uses the same arguments as createThreshold, but is a separate object created once in the
        // constructor.
        params.put("limitThr", new ParamFactory.Range(-40, 18, 0.5f, "Thr", 1, 1));

        params.put("limitAtt",
                new LabeledParam(10, 98575, 300, "us", 0, "Attack", 0.5f) {
                    @Override
                    public final String formatValue(float value) {
                        return Formatter2.formatElapsed(fromNorm(value) / 1000);
                    }
                }
        );
        params.put("limitRel",
                new LabeledParam(5461, 957171, 300, "us", 0, "Release", 0.5f) {
                    @Override
                    public final String formatValue(float value) {
                        return Formatter2.formatElapsed(fromNorm(value) / 1000);
                    }
                }
        );

        params.put("deEssRange", new ParamFactory.Depth(0, 18, 0.5f, "Depth", 1));

        // Sensitivity runs from 0 to 100 in steps of 5. formatValue appends " %" to formatDetail's
        // text, so both show the same digits.
        params.put("deEssSens", new ParamFactory.Range(0, 100, 5, "Sens", 0, 0) {
            @Override
            public final String formatValue(float value) {
                return formatDetail(value) + " %";
            }
        });
    }

    @Override
    public final Choices createPan() {
        return new PanRange();
    }

    @Override
    public final Choices createTrim() {
        return new ParamFactory.Range(-36, 18, 0.5f, "Trim", 1, 0.6666667f);
    }

    @Override
    public final Choices createShortDelay() {
        return new ShortDelayRange();
    }

    @Override
    public final Choices createLongDelay() {
        return new LongDelayRange();
    }

    @Override
    public final Choices createLowcut() {
        return new FreqRange(20f, 600f, "Lowcut");
    }

    @Override
    public final Choices createDefaultLow() {
        // Default low, default high, default ratio and default mix all return this one inherited
        // object.
        return defaults;
    }

    @Override
    public final Choices createDefaultHigh() {
        return defaults;
    }

    @Override
    public final Choices createFreq() {
        return new FreqRange();
    }

    @Override
    public final Choices createThreshold() {
        return new ParamFactory.Range(-40, 18, 0.5f, "Thr", 1, 1);
    }

    @Override
    public final Choices createGain() {
        return new ParamFactory.Range(-20, 20, 1, "Gain", 0, 0.5f);
    }

    @Override
    public final Choices createRelease() {
        return new LongReleaseRange();
    }

    @Override
    public final Choices createDefaultRatio() {
        return defaults;
    }

    @Override
    public final Choices createDefaultMix() {
        return defaults;
    }

    @Override
    public final Choices createThresholdAlt() {
        // Same as createThreshold except the top is 16 instead of 18.
        return new ParamFactory.Range(-40, 16, 0.5f, "Thr", 1, 1);
    }

    @Override
    public final Choices createDepth() {
        // Gate depth reaches 60, while the de-esser depth in the constructor stops at 18.
        return new ParamFactory.Depth(0f, 60, 0.5f, "Depth", 1);
    }

    @Override
    public final Choices createAttack() {
        return new AttackRange();
    }

    @Override
    public final Choices createHold() {
        return new HoldRange();
    }

    @Override
    public final Choices createShortRelease() {
        return new ShortReleaseRange();
    }

    @Override
    public final Choices createGainAlt() {
        return new ParamFactory.Range(-18, 18, 0.5f, "Gain", 1, 0.5f);
    }

    @Override
    public final Choices createChoice() {
        return new NamedChoice(NamedChoice.defaultChoice);
    }

    /** No range of this family's own: the standard fader level. */
    @Override
    public Choices createGateParameter() {
        return standardFaderLevel();
    }
}
