package lorviDex.patch;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effects11.EffectUnit;
import lorviDex.mixer24.MixerDevice;
import lorviDex.model2.PeakValue;

/**
 * One of the 16 leading effect modules of the DM7 effect chain (slots 0x0000-0x000F). Nothing in the program declares its effect types or parameters, so it is built like the
 * generic module the code gives for an undeclared type: every type is a plain {@link ModuleSlot}.
 * Like the EQ racks beside it, it has two input and two output meter ports, which the
 * meter data fills.
 */
public final class LeadingModule extends EffectUnit {

    public LeadingModule(EffectChain<?> chain, int channel, int slot, MixerDevice host) {
        super(chain, channel, slot, host);
        this.inputPorts = new PeakValue[2];
        this.outputPorts = new PeakValue[2];
        for (int i = 0; i < inputPorts.length; i++) {
            this.inputPorts[i] = new PeakValue();
            this.outputPorts[i] = new PeakValue();
        }
    }

    /** Every type of the module is the generic module slot. */
    @Override
    public final EffectNode<?> getModule(int type) {
        return new ModuleSlot(this);
    }

    @Override
    public final ParameterInfo[] getPorts() {
        return new ParameterInfo[] {new ParameterInfo(getModule(0), 0)};
    }
}
