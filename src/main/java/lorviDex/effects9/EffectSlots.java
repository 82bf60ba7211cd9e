/*
 * Creates one EffectBank per FX send bus and links each bank's two output meters to the matching
 * FX return channel.
 */
package lorviDex.effects9;

import lorviDex.routing.BusRouteConfig;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effect.FxBank;
import lorviDex.channel5.Channel;
import lorviDex.mixer22.MixerDevice;
import lorviDex.model2.PeakValue;

public final class EffectSlots extends EffectChain<EffectBank> {
    public EffectSlots(final MixerDevice host) {
        int stripNum = host.model.fxSendBus.count;
        // modules is then assigned a fresh array of stripNum banks, each built with its own index,
        // so bank i uses the prefix FX i+1.
        this.initModules(stripNum);

        modules = new EffectBank[stripNum];
        for (int i = 0; i < modules.length; i++)
            modules[i] = new EffectBank(this, i, host);

        // each FX unit reads its meters from its return channel
        BusRouteConfig sIndex = host.model.fxReturnBus;

        for (int i = 0; i < stripNum; i++) {
            // With a return offset of 20, bank 2 reads channel 22. inputPorts is sized 2, but its
            // entries are not set here.
            Channel strip = host.channels[sIndex.offset + i];
            final FxBank fxBank = modules[i];
            fxBank.outputPorts = new PeakValue[2];
            fxBank.inputPorts = new PeakValue[2];
            fxBank.outputPorts[0] = strip.curveIn;
            fxBank.outputPorts[1] = strip.curveOut;
        }
    }

    @Override
    public final EffectNode<?> getModuleAt(int sIdx, int mIdx) {
        // An sIdx outside 0 to stripNum-1 throws ArrayIndexOutOfBoundsException; mIdx is passed on
        // to that bank's getModule.
        return modules[sIdx].getModule(mIdx);
    }
}
