/*
 * Exposes a send-strip chorus as two level controls: reset registers slot 2 as the typed frequency
 * property and slot 3 as the named "depth" property.
 */
package lorviDex.devices;

import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.sends.SendStrip;

public final class ChorusModule extends DeviceBase<EffectBase> {

    public ChorusModule(SendStrip strip) {
        super(strip);
    }

    @Override
    public final void reset() {
        // Slot indices are fixed for this device, so reusing slot 2 or 3 elsewhere would bind two
        // properties to one control.
        Property f = module.slots[2].createLevelParam("Freq");
        addTypedProperty(Params.frequency, f);

        addNamedProperty("depth", module.slots[3].createLevelParam("Depth"));
    }

    @Override
    public final String getLabel() {
        return "Symphonic chorus";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
