package lorviDex.fxchain;

import lorviDex.data.DataAdapter;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;

/**
 * The effect slots of an X-series rack console, one per FX return of its model. Nothing in the
 * program declares the effects of these slots, so it takes the plain form, as
 * patch.ModuleEffectChain takes it: every slot holds the slot for an undeclared mode (a
 * {@link ModuleSlot}) and offers no effect types; the mode stays 0.
 */
public class ConsoleEffectChain extends EffectChain<ConsoleEffectChain.FxSlot> {

    public ConsoleEffectChain(ConsoleBase<?> console) {
        this(console.model.fxReturnBus.count);
    }

    /** A chain of the given number of slots (patch.ModuleEffectChain: one per FX send bus). */
    protected ConsoleEffectChain(int count) {
        initModules(count);
        modules = new FxSlot[count];
        for (int i = 0; i < count; i++) {
            modules[i] = new FxSlot(this, i);
        }
    }

    @Override
    public final int getSlotCount() {
        return modules.length;
    }

    /** One effect slot of the chain, with stereo input and output meters. */
    public static final class FxSlot extends EffectModule {

        FxSlot(EffectChain<?> chain, int index) {
            super(chain, index);
            modeParameter = DataAdapter.ofValue(0);
            inputPorts = new PeakValue[] { new PeakValue(), new PeakValue() };
            outputPorts = new PeakValue[] { new PeakValue(), new PeakValue() };
        }

        @Override
        public final EffectNode<?> getModule(int effectId) {
            return new ModuleSlot(this);
        }

        @Override
        public final ParameterInfo[] getPorts() {
            return new ParameterInfo[0];
        }
    }
}
