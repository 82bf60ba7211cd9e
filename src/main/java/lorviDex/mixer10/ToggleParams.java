/*
 * Preamp settings that carry a boolean toggle property beside the gain and phantom held by
 * PreampSettings.
 */
package lorviDex.mixer10;

import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

public final class ToggleParams extends PreampSettings {
    public Property<Boolean> toggle;

    public ToggleParams(Property<Float> gain, Property<Boolean> phantom, Property<Boolean> toggle) {
        super(gain, phantom);
        this.toggle = toggle;
    }
}
