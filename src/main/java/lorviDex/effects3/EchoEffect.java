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
        // Input gain and echo volume share one range of -15 to +15 dB in 0.5 dB steps.
        addControl("inGain", this.module.controls[0].floatParam("Gain", -15.0F, 15.0F, 0.5F, false, " dB", 1, 0.5F));
        // The noise switch is wrapped as a mute control instead of being added as a plain switch.
        addControl("noise", new MuteParamControl(this.module.controls[7].switchParam("Noise")));
        // Mode is a float from 1 to 7 in whole steps, which gives seven selectable positions.
        addControl("modeSelector", this.module.controls[2].floatParam("Mode", 1.0F, 7.0F, 1.0F, false, "", 0, 0.0F));
        addControl("repeatRate", this.module.controls[1].floatParam("Repeat", 0.0F, 100.0F, 1.0F, false, " %", 0, 0.0F));
        addControl("intensity", this.module.controls[3].floatParam("Intensity", 1.0F, 32.0F, 0.5F, false, "", 0, 0.0F));
        addControl("bass", this.module.controls[4].toneParam("Bass"));
        addControl("treble", this.module.controls[5].toneParam("Treble"));
        addControl("echoVolume", this.module.controls[6].floatParam("Echo Vol", -15.0F, 15.0F, 0.5F, false, " dB", 1, 0.5F));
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
