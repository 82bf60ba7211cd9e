package lorviDex.channelgen;

import lorviDex.observe.Property;
import lorviDex.send2.SendParam;

/**
 * Send whose enabled state is a plain field set by DuckGateController, not a property.
 */
public final class DuckInput extends SendParam {
    /**
     * New sends start enabled until ducking logic changes them.
     */
    boolean enabled = true;
    public Property<Float> attack;
    public Property<Float> release;

    public DuckInput(int source) {
        super(source);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
