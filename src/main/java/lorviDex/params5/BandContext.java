package lorviDex.params5;

import lorviDex.choice.Choices;
import lorviDex.processing.ProcessingContext;

/**
 * The ranges a dynamics section's modules bind their band knobs with, taken from the console's
 * controls: the gate's threshold, range, attack, hold and release, the dry/wet mix, and the
 * threshold, gain, frequency and Q of a dynamic EQ band.
 */
public final class BandContext {
    public final Choices threshold;
    public final Choices range;
    public final Choices attack;
    public final Choices hold;
    public final Choices release;
    public final Choices mix;
    public final Choices bandThreshold;
    public final Choices bandGain;
    public final Choices bandFrequency;
    public final Choices bandQ;
    private final ProcessingContext controls;

    /**
     * The ranges are read once here; if controls later points a field elsewhere, this object keeps
     * the old one.
     */
    public BandContext(ProcessingContext controls) {
        // Kept for createParam, which asks controls again on every call rather than using a stored
        // field.
        this.controls = controls;
        threshold = controls.gateThreshold;
        range = controls.gateRange;
        attack = controls.gateAttack;
        hold = controls.gateHold;
        release = controls.gateRelease;
        mix = controls.mixParam;
        bandThreshold = controls.threshold;
        bandGain = controls.gainRange;
        bandFrequency = controls.frequencyScale;
        bandQ = controls.eqQ;
    }

    /** The console's range of the given name, as ProcessingContext.getParam gives it. */
    public Choices createParam(String name) {
        // Looked up on each call, so the result follows whatever controls holds by that name now.
        return controls.getParam(name);
    }
}
