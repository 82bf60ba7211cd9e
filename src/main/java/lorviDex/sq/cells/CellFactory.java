/*
 * Builds the preamp settings for one strip: a gain control, a phantom control and a phantom-state
 * control. Each is addressed by formatTriple from a fixed code plus the two integer fields set at
 * construction.
 */
package lorviDex.sq.cells;

import lorviDex.mixer7.PreampSettings;
import lorviDex.preamp.PreampDevice;

public final class CellFactory extends lorviDex.channel6.TypedStrip<PreampSettings, PreampDevice> {

    private final int slotGroup;
    private final int index;

    public CellFactory(PreampDevice device, int index, int slotGroup) {
        super(device);
        this.slotGroup = index;
        this.index = slotGroup;
    }

    public final PreampSettings buildConfig() {
        CellState c = new CellState();
        // Gain starts from the channel input's inputGain, and both boolean controls start as
        // false.
        c.setGain(createFloatControl(channel.params.formatTriple(3081, slotGroup, index), channelInput.inputGain));
        c.setPhantom(createBoolControl(channel.params.formatTriple(3082, slotGroup, index), false));
        c.phantomState = createBoolControl(channel.params.formatTriple(3083, slotGroup, index), false);
        return c;
    }

}
