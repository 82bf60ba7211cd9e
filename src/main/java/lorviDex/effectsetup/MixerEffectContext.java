package lorviDex.effectsetup;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effects7.BusChannel;
import lorviDex.effects7.EvenChannel;
import lorviDex.effects7.MasteringChannel;
import lorviDex.effects7.SoulChannel;
import lorviDex.effects7.VintageChannel;
import lorviDex.fxrack.ExtendedFxProcessor;
import lorviDex.mixer7.ConsoleBase;

/**
 * An effect slot of the full mixer: the monitor set (up to id 59) plus the channel-strip models,
 * ids 60 to 64 ("*EVEN*", "*SOUL*", "*VINTAGE*", "*BUS*", "*MASTER*"), as FullFxProcessor
 * offers them.
 */
public class MixerEffectContext extends ExtendedFxProcessor {

    public MixerEffectContext(EffectChain<?> chain, int slotIdx, ConsoleBase<?> hostContext) {
        super(chain, slotIdx, hostContext);
    }

    /**
     * Returns a new instance on each call. Ids the extended set already builds are left to it;
     * any id still unknown gives a ModuleSlot, which getPorts filters out.
     */
    @Override
    public EffectNode<?> getModule(int id) {
        EffectNode<?> node = super.getModule(id);
        if (!(node instanceof ModuleSlot)) {
            return node;
        }
        switch (id) {
            case 60: return new EvenChannel(this);
            case 61: return new SoulChannel(this);
            case 62: return new VintageChannel(this);
            case 63: return new BusChannel(this);
            case 64: return new MasteringChannel(this);
            default: return node;
        }
    }
}
