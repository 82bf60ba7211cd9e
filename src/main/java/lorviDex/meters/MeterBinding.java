package lorviDex.meters;

import lorviDex.mixer7.MixerBase;
import lorviDex.tracking.BusTracker;

/**
 * Tracks the main bus with id 1.
 */
public final class MeterBinding extends BusTracker {
    public MeterBinding(MixerBase mixer) {
        super(mixer);
        track(mixer.mainBus, 1);
    }
}
