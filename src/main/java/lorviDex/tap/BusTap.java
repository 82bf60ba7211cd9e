package lorviDex.tap;

import lorviDex.observe.Property;
import lorviDex.send2.GainParam;

/**
 * A send into a bus that, on buses that have one, also carries a gain after the tap. It is the
 * console's send (send2.GainParam) that the CQ binds to its bus (console6.EffectsModule.applyValues).
 */
public class BusTap extends GainParam {

    public BusTap(int busIndex) {
        super(busIndex);
    }

    public final void setPostGain(Property<Float> postGain) {
        addNamedProperty("postGain", postGain).label = "Post gain";
    }
}
