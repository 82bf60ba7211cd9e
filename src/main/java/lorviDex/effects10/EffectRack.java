/*
 * Builds one effect slot per FX return bus of the mixer model. Each slot gets a type parameter
 * plus seven value parameters under a path prefix of the form f.<index>. A slot maps type numbers
 * to new effect objects through getModule and lists its allowed types through getPorts. The first
 * listed type becomes the starting value of its type parameter.
 */
package lorviDex.effects10;

import lorviDex.bindings.ParamFactory;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ParameterInfo;
import lorviDex.views.ModuleView;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.dispatch2.Dispatcher;

public class EffectRack extends EffectChain<EffectModule> {
    public EffectRack(BaseMixerEngine mixer) {
        int count = mixer.model.fxReturnBus.count;
        initModules(count);
        modules = new EffectModule[count];
        // setModule is an overridable hook called from this constructor, which is how ChorusBank
        // swaps in its own slot type.
        for (int i = 0; i < count; i++) modules[i] = setModule(i, mixer);
    }

    EffectSlot setModule(int i, BaseMixerEngine mixer) {
        return new EffectSlot(this, i, mixer);
    }

    @Override
    public final ModuleView createView(int index, int port) {
        return new ModuleView(index, this);
    }

    @Override
    public final EffectNode<?> getModuleAt(int index, int port) {
        return null;
    }

    public static class EffectSlot extends EffectModule {
        final ParamFactory[] params;

        public EffectSlot(EffectRack rack, int index, ConsoleBase mixer) {
            super(rack, index);
            Dispatcher connection = mixer.getConnection();
            String base = "f." + index;
            this.modeParameter = mixer.metering.createInt(base + ".fxtype", 0);
            connection.onRemoved(this.modeParameter);
            params = new ParamFactory[7];
            // the seventh parameter is the tempo
            for (int i = 1; i <= params.length; i++) {
                String path = base + ".par" + i;
                // Slot 2, for example, gets f.2.par1 through f.2.par6 and then f.2.bpm, which is
                // stored at params[6].
                if (i == 7) path = base + ".bpm";
                ParamFactory pf = new ParamFactory(connection, path, 0f);
                connection.onRemoved(pf);
                params[i - 1] = pf;
            }
            modeParameter.addListener((DataListener) this);
            // The slot listens to its type parameter and then writes the first port's index into
            // it, so a subclass's getPorts decides the starting effect.
            modeParameter.setValue(getPorts()[0].index, null);
        }

        @Override
        public final EffectNode<?> getModule(int index) {
            // Each call creates a new effect object; indexes other than 0 to 3 return null.
            switch (index) {
                case 0:
                    return new ReverbEffect(this);
                case 1:
                    return new DelayEffect(this);
                case 2:
                    return new ChorusEffect(this);
                case 3:
                    return new RoomEffect(this);
                default:
                    return null;
            }
        }


        @Override
        public ParameterInfo[] getPorts() {
            // Here slot 1 offers only effect 1, slot 2 only effect 2, slot 3 effects 3 and 1, and
            // any other slot effect 0.
            switch (slotIndex) {
                case 1:
                    return new ParameterInfo[]{new ParameterInfo(getModule(1), 1)};
                case 2:
                    return new ParameterInfo[]{new ParameterInfo(getModule(2), 2)};
                case 3:
                    return new ParameterInfo[]{new ParameterInfo(getModule(3), 3), new ParameterInfo(getModule(1), 1)};
                default:
                    return new ParameterInfo[]{new ParameterInfo(getModule(0), 0)};
            }
        }
    }
}
