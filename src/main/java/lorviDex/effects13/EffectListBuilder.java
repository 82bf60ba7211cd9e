package lorviDex.effects13;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effects11.EffectUnit;
import lorviDex.effects11.ParamFactory;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.DataListener;
import lorviDex.paths2.DevicePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect racks of a console of this engine: one rack per FX return of the console's model.
 * Each rack keeps its type, mix and 16 parameters under its path (DevicePaths.fxPath): "/Type",
 * "/Mix" and "/Param,0" to "/Param,15", and shows the module of its type. Nothing gives the
 * engine's type list, so the types are this package's modules in the order they are listed here:
 * hall, room, stage and plate reverbs, stereo delay, modulated delay, reverse gate and
 * output delay.
 */
public final class EffectListBuilder extends EffectChain<EffectListBuilder.FxRack> {

    /** The number of parameters of a rack. */
    static final int PARAMS = 16;

    public EffectListBuilder(ConsoleBase<?> console, DevicePaths paths) {
        int count = console.model.fxReturnBus.count;
        initModules(count);
        modules = new FxRack[count];
        for (int i = 0; i < count; i++) {
            modules[i] = new FxRack(this, i, console);
        }
    }

    /** One effect rack: its type, mix and parameters. */
    public static final class FxRack extends EffectUnit {
        private static final int TYPES = 8;

        FxRack(EffectListBuilder chain, int slot, ConsoleBase<?> console) {
            super(chain, slot, slot, console);
            Dispatcher dispatcher = console.getConnection();
            String path = DevicePaths.fxPath(slot);
            modeParam = console.metering.createInt(path + "/Type", 0);
            dispatcher.register(modeParam);
            modeParameter = modeParam;
            mixParam = console.metering.createFloatWith(path + "/Mix", 1f, console.controls.mixParam);
            dispatcher.register(mixParam);
            params = new ParamFactory[PARAMS];
            for (int i = 0; i < PARAMS; i++) {
                params[i] = new ParamFactory(dispatcher, path + "/Param," + i, 0f);
            }
            modeParameter.addListener((DataListener) this);
            replaceModule(modeParameter.getValue());
        }

        @Override
        public EffectNode<?> getModule(int type) {
            switch (type) {
                case 0: return new ReverbHall(this);
                case 1: return new ReverbRoom(this);
                case 2: return new ReverbStage(this);
                case 3: return new ReverbPlate(this);
                case 4: return new StereoDelay(this);
                case 5: return new ModulatedDelay(this);
                case 6: return new ReversedGate(this);
                case 7: return new OutputDelayModule(this);
                default: return new ModuleSlot(this);
            }
        }

        @Override
        public ParameterInfo[] getPorts() {
            List<ParameterInfo> ports = new ArrayList<>();
            for (int i = 0; i < TYPES; i++) {
                ports.add(new ParameterInfo(getModule(i), i));
            }
            return ports.toArray(new ParameterInfo[0]);
        }
    }
}
