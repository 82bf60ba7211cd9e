/*
 * Defines the parameters of a tap delay on the effect module's numbered slots and registers each
 * under a short name in reset. It also holds fxAssist, the FX Assist selector that both this delay
 * and StereoDelay build around the module's assist parameter.
 */
package lorviDex.delay;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.Binding;
import lorviDex.bindings.ParamFactory;
import lorviDex.devices.DeviceBase;
import lorviDex.param.FloatRange;
import lorviDex.observe.Property;

public final class TapDelay extends DeviceBase<EffectSlots> {
    public TapDelay(EffectSlots effectSlots) {
        super(effectSlots);
    }

    @Override
    public final void reset() {
        // The delay time uses slot 0; slot 1 and slots 5 to 7 are not mapped by this reset.
        ParamFactory pf = ((EffectSlots)this.module).slots[0];
        FloatRange spec = new FloatRange(40.0f, 2400.0f, 1.0f, " ms", 0, "Delay", 0.5f);
        spec.decimals = 3;
        this.addNamedProperty("t", pf.floatParam(spec));
        this.addNamedProperty("fbk", ((EffectSlots)this.module).slots[2].createFloatParam("Feedback", 1.0f, 27.0f, 0.1f, false, "", 0, 0.5f));
        this.addNamedProperty("thicken", ((EffectSlots)this.module).slots[3].createOnOffParam("Thicken"));
        this.addNamedProperty("damping", ((EffectSlots)this.module).slots[4].createFloatParam("HF Damping", 0.0f, 20.0f, 0.1f, false, "", 1, 0.5f));
        this.addNamedProperty("lc", ((EffectSlots)this.module).slots[8].createOnOffParam("Lo-Cut"));
        this.addNamedProperty("hi", ((EffectSlots)this.module).slots[9].createOnOffParam("Hi-Cut"));
        this.addNamedProperty("fxAs", TapDelay.fxAssist(((EffectSlots)this.module).assistParam));
    }

    /**
     * Wraps the assist parameter in a selector over three choices, None, Space and Focus, with
     * values 0 to 2. Each item also carries a further number (0, 29, 32), which is passed on as
     * given.
     */
    static Property<Integer> fxAssist(Property<Integer> assistParam) {
        AssistOption opt = new AssistOption("FX Assist", new ChoiceItem[]{new ChoiceItem("None", 0, 0), new ChoiceItem("Space", 1, 29), new ChoiceItem("Focus", 2, 32)});
        return new Binding.AssistSelector<>(assistParam, opt);
    }

    @Override
    public final String getLabel() {
        return "Tap Delay";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
