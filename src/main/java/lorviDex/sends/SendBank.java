/*
 * Creates eight send effect strips that share one mix parameter, plus a flat table of 88 float
 * values. It wires each strip's two output ports to the curveIn and curveOut of consecutive
 * channels, starting at the fxReturnBus offset. Views and slot offsets are derived from a strip
 * index.
 */
package lorviDex.sends;

import lorviDex.channel5.Channel;
import lorviDex.sq.config.SqConfig;
import lorviDex.preamp.PreampDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices.FeedbackDelay;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.fx.EffectBase;
import lorviDex.param.FloatParam;
import lorviDex.routing.BusRouteConfig;
import lorviDex.views.ModuleView;
import lorviDex.model2.FloatValue;

public final class SendBank extends EffectChain<SendStrip> {
    public final ConsoleBase<?> hostContext;

    public SendBank(PreampDevice floatingPointParam) {
        this.hostContext = floatingPointParam;
        // The 88 entries cover 8 strips at 11 slots each, as getSlotOffset lays them out: strip 7
        // starts at 77 and ends at index 87.
        this.parameterArray = new FloatValue[88];
        int i = 0;
        int length = this.parameterArray.length;
        while (i < length) {
            this.parameterArray[i] = new FloatValue();
            i++;
        }
        // Created before the strips, because each SendStrip constructor receives it as its shared
        // value parameter.
        this.mixParameter = new FloatParam(floatingPointParam.getConnection(), "5407", 100.0f, new FeedbackDelay.DelayTimeParam("Global"));
        floatingPointParam.getConnection().onRemoved(this.mixParameter);
        initModules(8);
        this.modules = new SendStrip[8];
        for (int index = 0; index < 8; index++) {
            this.modules[index] = new SendStrip(this, index, floatingPointParam, this.mixParameter);
        }
        BusRouteConfig config = ((SqConfig) floatingPointParam.model).fxReturnBus;
        // Runs only after all strips exist, since it writes into their output ports. With an
        // offset of 10, strip 2 would feed channel 12.
        for (int index = 0; index < 8; index++) {
            Channel channel = floatingPointParam.channels[config.offset + index];
            SendStrip chain = this.modules[index];
            chain.outputPorts[0] = channel.curveIn;
            chain.outputPorts[1] = channel.curveOut;
        }
    }

    @Override
    public final ModuleView createView(int chainIndex, int slotIndex) {
        // The view takes both input ports and both output ports of the strip at chainIndex.
        ModuleView slotView = new ModuleView(chainIndex, this);
        EffectBase chain = this.modules[chainIndex];
        slotView.input1 = chain.inputPorts[0];
        slotView.input2 = chain.inputPorts[1];
        slotView.output1 = chain.outputPorts[0];
        slotView.output2 = chain.outputPorts[1];
        return slotView;
    }

    @Override
    public final int getSlotOffset(int chainIndex) {
        // Eleven slots per strip, so strip 3 starts at 33.
        return chainIndex * 11;
    }

    @Override
    public final EffectNode<?> getModuleAt(int chainIndex, int moduleType) {
        return this.modules[0].getModule(moduleType);
    }

}
