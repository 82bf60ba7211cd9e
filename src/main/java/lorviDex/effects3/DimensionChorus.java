/*
 * Exposes a chorus's two preset slots as controls. Slot 0 becomes a six-position mode registered
 * under the shared Params.mode key, and slot 1 becomes a wet-only switch.
 */
package lorviDex.effects3;

import lorviDex.channel6.Params;
import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.OffsetDbScale;
import lorviDex.equalizer2.PresetModule;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceItem;

public final class DimensionChorus extends DeviceBase<PresetModule> {
    public DimensionChorus(PresetModule blob) {
        super(blob);
    }

    @Override
    public final void reset() {
        // Each option carries its position in both numeric fields, so Off is 0, "1" to "4" are 1
        // to 4, and E is 5.
        Property mode = this.module.slots[0].intParam(new OffsetDbScale("Mode", new ChoiceItem[]{new ChoiceItem("Off", 0, 0), new ChoiceItem("1", 1, 1), new ChoiceItem("2", 2, 2), new ChoiceItem("3", 3, 3), new ChoiceItem("4", 4, 4), new ChoiceItem("E", 5, 5)}, 0));
        addTypedProperty(Params.mode, mode);
        addNamedProperty("wetOnly", this.module.slots[1].createOnOffParam("Wet only"));
    }

    @Override
    public final String getLabel() {
        return "Dimension Chorus";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
