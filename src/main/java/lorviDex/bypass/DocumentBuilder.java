package lorviDex.bypass;

import lorviDex.channel6.GateEffect;
import lorviDex.document.Document2;
import lorviDex.layout5.ModuleBuilder;

/**
 * Builds the gate of a module channel (slot 7): on switch, threshold, range, attack, hold and
 * release, the first six parameters of the slot, over the console's gate ranges.
 */
public final class DocumentBuilder {
    private final ModuleBuilder builder;

    public DocumentBuilder(ModuleBuilder builder) {
        this.builder = builder;
    }

    public Document2 build() {
        // A GateEffect is returned as the Document2 the caller expects.
        GateEffect gate = new GateEffect();
        // Parameters 0 to 5 of slot 7 are on, threshold, range, attack, hold and release in this
        // order. Changing an index binds the control to another console parameter.
        gate.setEnabled(builder.register(builder.context.adapters.createBoolean(builder.slotKey(7, 0), false)));
        gate.setThreshold(builder.register(builder.context.adapters.createFloat(builder.slotKey(7, 1), builder.style.gateThreshold)));
        gate.setRange(builder.register(builder.context.adapters.createFloat(builder.slotKey(7, 2), builder.style.gateRange)));
        gate.setAttack(builder.register(builder.context.adapters.createFloat(builder.slotKey(7, 3), builder.style.gateAttack)));
        gate.setHold(builder.register(builder.context.adapters.createFloat(builder.slotKey(7, 4), builder.style.gateHold)));
        gate.setRelease(builder.register(builder.context.adapters.createFloat(builder.slotKey(7, 5), builder.style.gateRelease)));
        return gate;
    }
}
