/*
 * Adds the mixer's main bus, with the value 1, to the inherited refresh list.
 */
package lorviDex.meters;

import lorviDex.mixer7.MixerBase;
import lorviDex.refresh.RefreshList;

public final class MeterBinding extends RefreshList {
    public MeterBinding(MixerBase mixer) {
        super(mixer);
        add(mixer.mainBus, 1);
    }
}
