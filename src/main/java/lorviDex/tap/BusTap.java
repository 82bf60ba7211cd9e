package lorviDex.tap;

import lorviDex.observe.Property;
import lorviDex.send2.SendParam;

/**
 * A send into a bus that, on buses that have one, also carries a gain after the tap.
 */
public class BusTap extends SendParam {

    public BusTap(int busIndex) {
        super(busIndex);
    }

    public final void setPostGain(Property<Float> postGain) {
        addNamedProperty("postGain", postGain).label = "Post gain";
    }
}
