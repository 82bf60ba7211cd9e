/*
 * Builds a de-esser's controls over a send strip's slots: a reduction amount from 0 to 40, a time
 * level, a frequency limited to 3000–8000 and a three-way filter choice. It also keeps a meter
 * value read from the module.
 */
package lorviDex.devices;

import lorviDex.dynamics4.FreqScale;
import lorviDex.channel6.Params;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.sends.SendStrip;
import lorviDex.model2.FloatValue;

public final class DeEsserDevice extends DeviceBase<EffectBase> {
    /**
     * Set by reset from module parameter 3, so it is null until reset has run.
     */
    public FloatValue reductionMeter;

    public DeEsserDevice(SendStrip model) {
        super(model);
    }

    @Override
    public final void reset() {
        this.reductionMeter = this.module.getParameter(3);
        addNamedProperty("reduc", this.module.slots[0].addFloatParam("Reduction", 0.0f, 40.0f, 1.0f, false, "", 0, 0.0f));
        addNamedProperty("t", this.module.slots[2].createLevelParam("Time"));
        // An anonymous FreqScale supplies the 3000–8000 range and the display name Freq. It is
        // registered by type as the frequency property, not under a string key.
        Property fParam = this.module.slots[1].floatParam(new FreqScale(3000.0f, 8000.0f) {
            @Override
            public final String getName() {
                return "Freq";
            }
        });
        addTypedProperty(Params.frequency, fParam);
        addNamedProperty("flt", this.module.slots[7].addChoice("Filter", new String[]{"Classic", "Shelf", "Band Pass"}, 0));
    }

    @Override
    public final String getLabel() {
        return "DeEsser";
    }

    @Override
    public final String getCategory() {
        return "Dynamics";
    }
}
