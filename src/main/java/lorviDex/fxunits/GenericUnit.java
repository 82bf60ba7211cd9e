package lorviDex.fxunits;

import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;

/**
 * An effect type of this console whose parameters nothing declares: it shows every raw parameter
 * slot of its effect module as a plain 0..1 control, named by its number. A subclass gives the
 * type's name and category.
 */
public abstract class GenericUnit extends DeviceBase<EffectBase> {

    protected GenericUnit(EffectBase module) {
        super(module);
    }

    /**
     * Final, so no subclass can change the parameter set: one control per raw slot, nothing more.
     */
    @Override
    public final void reset() {
        for (int i = 0; i < module.slots.length; i++) {
            // Keys and names count from 1, so slot 0 becomes "p1", "Param 1"; no slots, no
            // properties.
            addNamedProperty("p" + (i + 1), module.slots[i].createScaleParam("Param " + (i + 1)));
        }
    }
}
