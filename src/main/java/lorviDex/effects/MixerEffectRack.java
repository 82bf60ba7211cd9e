package lorviDex.effects;

import lorviDex.data.DataAdapter;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.observe.DataListener;

/**
 * The effect racks of a mixer: one rack per FX return channel, each with a stereo input (fed by
 * an FX send) and a stereo output (feeding its FX return). The console declares no effect types
 * for its racks, so each rack holds the generic module of an undeclared kind, a
 * {@link ModuleSlot}, and keeps its type in the app (plainest form).
 */
public final class MixerEffectRack extends EffectChain<MixerEffectRack.Rack> {

    public MixerEffectRack(ConsoleBase<?> console) {
        parameterArray = new FloatValue[0];
        int count = console.model.fxReturnBus.count;
        initModules(count);
        modules = new Rack[count];
        for (int i = 0; i < count; i++) {
            modules[i] = new Rack(this, i);
        }
    }

    /** One rack: two input and two output ports, and its effect type. */
    public static final class Rack extends EffectModule {

        Rack(EffectChain<?> chain, int index) {
            super(chain, index);
            inputPorts = new PeakValue[] { new PeakValue(), new PeakValue() };
            outputPorts = new PeakValue[] { new PeakValue(), new PeakValue() };
            modeParameter = DataAdapter.ofValue(0);
            modeParameter.addListener((DataListener) this);
            // Starts on type 0, which puts the rack's module in its slot of the chain.
            modeParameter.setValue(0, null);
        }

        @Override
        public EffectNode<?> getModule(int effectId) {
            return new ModuleSlot(this);
        }

        @Override
        public ParameterInfo[] getPorts() {
            return toPorts(new int[] { 0 });
        }
    }
}
