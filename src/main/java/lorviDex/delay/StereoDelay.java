/*
 * Defines the parameters of a stereo delay on the effect module's numbered slots, registering each
 * under a short name in reset. Left and right times share one 40–2400 ms spec. The right time is
 * wrapped in a ConvertedValue given the Link switch and the left time as its fallback. FX Assist
 * comes from TapDelay's shared selector.
 */
package lorviDex.delay;

import lorviDex.binding6.ConvertedValue;
import lorviDex.devices.DeviceBase;
import lorviDex.param.FloatRange;
import lorviDex.observe.Property;

public final class StereoDelay extends DeviceBase<EffectSlots> {
    public StereoDelay(EffectSlots effectSlots) {
        super(effectSlots);
    }

    @Override
    public final void reset() {
        // Link is created first because the right time's fallback needs it before either is
        // registered.
        Property link = ((EffectSlots)module).slots[4].createOnOffParam("Link");
        FloatRange timeSpec = new FloatRange(40.0f, 2400.0f, 1.0f, " ms", 0, "Delay", 0.5f);
        timeSpec.decimals = 3;
        Property timeLeft = ((EffectSlots)this.module).slots[0].floatParam(timeSpec);
        this.addNamedProperty("tl", timeLeft);
        ConvertedValue delayConv = new ConvertedValue<>(((EffectSlots)this.module).slots[1].floatParam(timeSpec));
        // The right time gets Link and the left time as its fallback pair. Slots 6 to 12 are not
        // mapped by this reset.
        delayConv.withFallback(link, timeLeft);
        this.addNamedProperty("tr", delayConv);
        this.addNamedProperty("link", link);
        this.addNamedProperty("fbk", ((EffectSlots)this.module).slots[2].createFloatParam("Feedback", 1.0f, 27.0f, 0.1f, false, "", 0, 0.5f));
        this.addNamedProperty("w", ((EffectSlots)this.module).slots[3].createFloatParam("Width", 0.0f, 20.0f, 0.1f, false, "", 1, 0.5f));
        this.addNamedProperty("damping", ((EffectSlots)this.module).slots[5].createFloatParam("HF Damping", 0.0f, 20.0f, 0.1f, false, "", 1, 0.5f));
        this.addNamedProperty("pingPong", ((EffectSlots)this.module).slots[13].createOnOffParam("Ping Pong"));
        this.addNamedProperty("lc", ((EffectSlots)this.module).slots[14].createOnOffParam("Lo-Cut"));
        this.addNamedProperty("hi", ((EffectSlots)this.module).slots[15].createOnOffParam("Hi-Cut"));
        this.addNamedProperty("fxAs", TapDelay.fxAssist(((EffectSlots)this.module).assistParam));
    }

    @Override
    public final String getLabel() {
        return "Stereo Delay";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
