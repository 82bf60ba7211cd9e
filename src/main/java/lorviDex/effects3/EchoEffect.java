/*
 * Builds an Echo device from eight preset slots: input gain and echo volume, a noise switch
 * wrapped in MuteParamControl, a mode selector, repeat rate, intensity, and bass and treble tone
 * controls. Registration order differs from slot order; repeat reads slot 1 while the mode
 * selector reads slot 2.
 */
package lorviDex.effects3;

import lorviDex.bindings.MuteParamControl;
import lorviDex.devices.DeviceBase;
import lorviDex.equalizer2.PresetModule;

public final class EchoEffect extends DeviceBase<PresetModule> {

    public EchoEffect(PresetModule blob) {
        super(blob);
    }

    @Override
    public final void reset() {
        // Gain and Echo Vol share the same -15 to +15 dB range in 0.5 steps.
        addNamedProperty("inGain", this.module.slots[0].createFloatParam("Gain", -15.0F, 15.0F, 0.5F, false, " dB", 1, 0.5F));
        addNamedProperty("noise", new MuteParamControl(this.module.slots[7].createOnOffParam("Noise")));
        // The mode is a float control stepping by 1 from 1 to 7, which gives seven positions.
        addNamedProperty("modeSelector", this.module.slots[2].createFloatParam("Mode", 1.0F, 7.0F, 1.0F, false, "", 0, 0.0F));
        addNamedProperty("repeatRate", this.module.slots[1].createFloatParam("Repeat", 0.0F, 100.0F, 1.0F, false, " %", 0, 0.0F));
        addNamedProperty("intensity", this.module.slots[3].createFloatParam("Intensity", 1.0F, 32.0F, 0.5F, false, "", 0, 0.0F));
        addNamedProperty("bass", this.module.slots[4].toneParam("Bass"));
        addNamedProperty("treble", this.module.slots[5].toneParam("Treble"));
        addNamedProperty("echoVolume", this.module.slots[6].createFloatParam("Echo Vol", -15.0F, 15.0F, 0.5F, false, " dB", 1, 0.5F));
    }

    @Override
    public final String getLabel() {
        return "Echo";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
