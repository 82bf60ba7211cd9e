/*
 * Represents the touch sensor of a fader as a button. It gives the momentary slots a higher
 * priority than all other slots, and it loads saved actions only into the "momentary" slot.
 */
package lorviDex.surface3;

import lorviDex.layers.LayerRegistry;
import lorviDex.actions2.ActionSet;
import lorviDex.control3.ButtonControl;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class FaderTouchButton extends ButtonControl {
    private final String displayName;
    private final TouchFader fader;

    public FaderTouchButton(MixContext context, DeviceController controller, int position, String displayName, TouchFader fader) {
        super(context, controller);
        this.fader = fader;
        this.displayName = displayName;
        // The displayed number is position plus one, so position 0 is named "Fader Touch-1".
        this.name = "Fader Touch-" + (position + 1);
        this.type = -1;
        this.outputMode = 0;
        this.channel = 0;
        this.eventType = 4;
        // Touch events are matched on note 104 plus the fader position.
        this.paramA = position + 104;
    }

    @Override
    public final void createSlots() {
        super.createSlots();
        for (ActionSet slot : this.getActionSlots()) {
            // Resets every slot to priority 0 first, so that only the two momentary slots end up
            // at 20.
            slot.priority = 0;
            if (slot.key.equals("momentary") || slot.key.equals("momentaryInv")) {
                slot.priority = 20;
            }
        }
    }

    @Override
    protected final void loadSlots(DevsonObject settings, LayerRegistry layers) {
        // Ignores saved actions for every other slot.
        this.getSlot("momentary").items.loadActions(settings, layers);
    }

    @Override
    public final void readSettings(DevsonObject settings) {
        // A saved name overrides the generated one.
        this.name = settings.getString("name", this.name);
        this.readProperties(settings);
    }

    @Override
    public final String getUid() {
        return this.displayName;
    }
}
