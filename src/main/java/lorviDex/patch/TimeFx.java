package lorviDex.patch;

import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;
import lorviDex.observe.Property;

/**
 * A time effect (delay-type) of an effect slot as the time effect layout shows it: its level and
 * on switch, and its time ("t") and time ratio ("tR") under its node's names. Nothing in the
 * program declares its parameters, so it is built as the slot for an undeclared mode, a
 * {@link ModuleSlot} on its module; level and on switch stay unset (null) until a builder gives
 * them.
 */
public class TimeFx extends ModuleSlot {
    public Property<Float> level;
    public Property<Boolean> enabled;

    public TimeFx(EffectModule module) {
        super(module);
    }
}
