package lorviDex.sends;

import lorviDex.observe.Property;
import lorviDex.routing.BusSend;

/**
 * The sends of a channel as a send panel (order.PanPanel) shows them: its sends into the buses, in
 * order, and the gain and pan that apply to all of them.
 */
public class SendGroup {
    public final BusSend[] sends;
    public final Property<Float> gain;
    public final Property<Float> pan;

    /**
     * The array is kept as given, not copied; later changes to it show through.
     */
    public SendGroup(BusSend[] sends, Property<Float> gain, Property<Float> pan) {
        this.sends = sends;
        this.gain = gain;
        this.pan = pan;
    }
}
