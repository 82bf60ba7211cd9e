/*
 * Defines a low-end enhancer's five controls over module slots 0 to 4, with its label and its Misc
 * category.
 */
package lorviDex.devices;

import lorviDex.dynamics4.FreqScale;
import lorviDex.fx.EffectBase;

public final class HypabassDevice extends DeviceBase<EffectBase> {
    /**
     * Unlike the other devices built by the send strip, this one accepts any EffectBase rather
     * than only a SendStrip.
     */
    public HypabassDevice(EffectBase model) {
        super(model);
    }

    @Override
    public final void reset() {
        // LF input spans -6 to 12 dB, so its range is not centred on zero.
        addNamedProperty("lfInput", this.module.slots[0].addFloatParam("LF input", -6.0f, 12.0f, 0.5f, false, " dB", 1, 0.0f));
        addNamedProperty("infraLevel", this.module.slots[1].createLevelParam("Infra level"));
        addNamedProperty("subLevel", this.module.slots[2].createLevelParam("Sub level"));
        addNamedProperty("upperFreqCut", this.module.slots[3].floatParam(new HiCutParam()));
        addNamedProperty("lostFundamental", this.module.slots[4].createOnOffParam("Lost fundamental"));
    }

    @Override
    public final String getLabel() {
        return "Hypabass";
    }

    @Override
    public final String getCategory() {
        return "Misc";
    }

    /**
     * Frequency scale for the upper cut, bounded to 63–170. The constructor is package-private, so
     * only code in this package can build one.
     */
    public static final class HiCutParam extends FreqScale {
        HiCutParam() {
            super(63.0f, 170.0f);
        }

        @Override
        public final String getName() {
            return "Hi cut";
        }
    }
}
