package lorviDex.tap;

import lorviDex.channel6.Params;
import lorviDex.core.Processor;
import lorviDex.observe.Property;

/**
 * The tap section of a strip: its input gain, optional phase and trim, and the taps into the
 * buses, in bus-group order.
 */
public class TapGroup extends Processor {
    /** The taps, one per bus the strip feeds. */
    public TapPoint[] points = new TapPoint[0];

    public final void setPhase(Property<Boolean> phase) {
        addTypedProperty(Params.PhaseParams.inverted, phase).label = "Phase";
    }

    public final void setGain(Property<Float> gain) {
        addTypedProperty(Params.gain, gain).label = "Gain";
    }

    public final void setTrim(Property<Float> trim) {
        addTypedProperty(Params.PhaseParams.trim, trim).label = "Trim";
    }
}
