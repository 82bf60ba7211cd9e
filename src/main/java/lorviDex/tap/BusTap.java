package lorviDex.tap;

import lorviDex.channel6.Params;
import lorviDex.observe.Property;

/**
 * A tap into a bus with its send level and, on buses that have one, a gain after the tap.
 */
public class BusTap extends TapPoint {

    public BusTap(int busIndex) {
        super(busIndex);
    }

    public final void setGain(Property<Float> gain) {
        addTypedProperty(Params.gain, gain).label = "Gain";
    }

    public final void setPostGain(Property<Float> postGain) {
        addNamedProperty("postGain", postGain).label = "Post gain";
    }
}
