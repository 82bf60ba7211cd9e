/*
 * Exposes a doubler effect's six controls, taken from send-strip slots 3 to 8, under string keys,
 * and labels it as a modulation device.
 */
package lorviDex.devices;

import lorviDex.fx.EffectBase;
import lorviDex.sends.SendStrip;

public final class DoublerDevice extends DeviceBase<EffectBase> {
    public DoublerDevice(SendStrip model) {
        super(model);
    }

    @Override
    public final void reset() {
        addNamedProperty("delaySeparation", this.module.slots[5].createLevelParam("Delay separation"));
        addNamedProperty("thickness", this.module.slots[3].createLevelParam("Thickness"));
        addNamedProperty("wide", this.module.slots[4].createOnOffParam("Wide"));
        addNamedProperty("autopanSpeed", this.module.slots[7].createLevelParam("Pan speed"));
        // Pan depth gets an explicit 0 to 320 float range. Its key differs from its display name,
        // so it is looked up as autopanDepth, not by "Pan depth".
        addNamedProperty("autopanDepth", this.module.slots[8].addFloatParam("Pan depth", 0.0f, 320.0f, 1.0f, false, "", 0, 0.0f));
        addNamedProperty("quadTrack", this.module.slots[6].createOnOffParam("Quad track"));
    }

    @Override
    public final String getLabel() {
        return "A.D.T Doubler";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
