package lorviDex.bypass;

import lorviDex.channel6.DelayControls;
import lorviDex.layout5.ModuleBuilder;

/**
 * The delay of a module channel (slot 20): its on switch and time, the first two parameters of the
 * slot, the time over the console's delay range.
 */
public final class DelayBuilder extends DelayControls {

    public DelayBuilder(ModuleBuilder builder) {
        // Delay starts off.
        setEnabled(builder.register(builder.context.adapters.createBoolean(builder.slotKey(20, 0), false)));
        // Time is scaled over the console's delay range.
        setTime(builder.register(builder.context.adapters.createFloat(builder.slotKey(20, 1), builder.style.delayRange)));
    }
}
