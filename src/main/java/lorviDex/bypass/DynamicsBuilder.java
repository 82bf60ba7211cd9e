package lorviDex.bypass;

import lorviDex.channel6.DynamicsControls;
import lorviDex.layout5.ModuleBuilder;

/**
 * Builds the compressor of a module channel (slot 8): on switch, threshold, ratio, attack, release
 * and make-up gain, the first six parameters of the slot, over the console's compressor ranges.
 */
public final class DynamicsBuilder {
    private final ModuleBuilder builder;

    public DynamicsBuilder(ModuleBuilder builder) {
        this.builder = builder;
    }

    public DynamicsControls build() {
        DynamicsControls dynamics = new DynamicsControls();
        // Parameters 0 to 5 of slot 8 are on, threshold, ratio, attack, release and gain in this
        // order. Changing an index binds the control to another console parameter. Off at start.
        dynamics.setEnabled(builder.register(builder.context.adapters.createBoolean(builder.slotKey(8, 0), false)));
        dynamics.setThreshold(builder.register(builder.context.adapters.createFloat(builder.slotKey(8, 1), builder.style.threshold)));
        dynamics.setRatio(builder.register(builder.context.adapters.createFloat(builder.slotKey(8, 2), builder.style.ratio)));
        dynamics.setAttack(builder.register(builder.context.adapters.createFloat(builder.slotKey(8, 3), builder.style.attack)));
        dynamics.setRelease(builder.register(builder.context.adapters.createFloat(builder.slotKey(8, 4), builder.style.release)));
        dynamics.setGain(builder.register(builder.context.adapters.createFloat(builder.slotKey(8, 5), builder.style.gain)));
        return dynamics;
    }
}
