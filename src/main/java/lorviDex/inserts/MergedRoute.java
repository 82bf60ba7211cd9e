/*
 * Combines two preamp settings: gain, phantom and phantom state each become one ArrayBinding over
 * s1's and then s2's property when both have it; otherwise s1's property is used alone, even when
 * it is null.
 */
package lorviDex.inserts;

import lorviDex.bindings.ArrayBinding;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

public final class MergedRoute extends PreampSettings {


    /**
     * Both arguments are dereferenced directly, so neither may be null.
     */
    public MergedRoute(PreampSettings s1, PreampSettings s2) {

        if (s1.gain != null && s2.gain != null) {
            setGain(new ArrayBinding(new Property[]{s1.gain, s2.gain}));
        } else {
            setGain(s1.gain);
        }

        if (s1.phantom != null && s2.phantom != null) {
            setPhantom(new ArrayBinding(new Property[]{s1.phantom, s2.phantom}));
        } else {
            setPhantom(s1.phantom);
        }

        if (s1.getPhantomState() != null && s2.getPhantomState() != null) {
            setPhantomState(new ArrayBinding(new Property[]{s1.getPhantomState(), s2.getPhantomState()}));
        } else {
            setPhantomState(s1.getPhantomState());
        }
    }

}
