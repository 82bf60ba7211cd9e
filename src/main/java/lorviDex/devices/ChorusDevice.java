/*
 * Maps a send strip's effect slots onto a chorus device's named controls, and gives it a label and
 * a menu category. reset registers eight controls: six on/off or level controls from the slot
 * helpers, and pan depth with an explicit float range.
 */
package lorviDex.devices;

import lorviDex.fx.EffectBase;
import lorviDex.sends.SendStrip;

public final class ChorusDevice extends DeviceBase<EffectBase> {
    public ChorusDevice(SendStrip model) {
        super(model);
    }

    @Override
    public final void reset() {
        // Controls are registered in this order, not in slot order, so slot 0 (Half sine) is added
        // last.
        addNamedProperty("lfoSplit", this.module.slots[1].createOnOffParam("LFO split"));
        addNamedProperty("wide", this.module.slots[4].createOnOffParam("Wide"));
        addNamedProperty("multiVoice", this.module.slots[5].createOnOffParam("Multi voice"));
        addNamedProperty("rate", this.module.slots[2].createLevelParam("Rate"));
        addNamedProperty("depth", this.module.slots[3].createLevelParam("Depth"));
        addNamedProperty("panSpeed", this.module.slots[8].createLevelParam("Pan speed"));
        // Pan depth is the only control here given an explicit float range of 0 to 320. The others
        // use the slot's on/off or level helpers.
        addNamedProperty("panDepth", this.module.slots[9].addFloatParam("Pan depth", 0.0f, 320.0f, 1.0f, false, "", 0, 0.0f));
        addNamedProperty("halfSine", this.module.slots[0].createOnOffParam("Half sine"));
    }

    @Override
    public final String getLabel() {
        return "Chorus";
    }

    @Override
    public final String getCategory() {
        return "Modulation";
    }
}
