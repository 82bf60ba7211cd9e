/*
 * Slot offering every model: on top of ExtendedFxProcessor it fills ids 60 to 64 with EvenChannel,
 * SoulChannel, VintageChannel, BusChannel and MasteringChannel.
 */
package lorviDex.fxrack;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effects7.EvenChannel;
import lorviDex.effects7.BusChannel;
import lorviDex.effects7.MasteringChannel;
import lorviDex.effects7.SoulChannel;
import lorviDex.effects7.VintageChannel;
import lorviDex.mixer7.ConsoleBase;

public final class FullFxProcessor extends ExtendedFxProcessor {
    public FullFxProcessor(EffectChain<?> chain, int slotIdx, ConsoleBase<?> hostContext) { super(chain, slotIdx, hostContext); }

    @Override
    public final EffectNode<?> getModule(int id) {
        EffectNode effectNode;
        // Falls through only on a ModuleSlot from the parent, so ids 1 to 59 keep their models.
        // For example, id 62 gives VintageChannel, while id 65 or 0 gives a new ModuleSlot.
        return !((effectNode = super.getModule(id)) instanceof ModuleSlot) ?
                effectNode : ((id != 60) ?
                (id != 61) ?
                (id != 62) ?
                (id != 63) ?
                (id != 64) ? new ModuleSlot(this) : new MasteringChannel(this) : new BusChannel(this) : new VintageChannel(this) : new SoulChannel(this) : new EvenChannel(this));
    }
}
