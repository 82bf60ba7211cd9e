package lorviDex.dynamics;

import lorviDex.channel6.GateEffect;
import lorviDex.observe.Property;

/**
 * A gate that also has a wet/dry mix and an output gain, as a stereo strip section shows them on
 * two knobs; null when the console offers none.
 */
public class GateProcessor extends GateEffect {
    /** The wet/dry mix of the gate. */
    public Property<Float> mix;
    /** The output gain of the gate. */
    public Property<Float> gain;
}
