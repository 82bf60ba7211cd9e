/*
 * Slot that adds ids 57, 58 and 59 to the base models, giving VelvetImager, TripleDeq and
 * SpeakerProcessor.
 */
package lorviDex.fxrack;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effects7.SpeakerProcessor;
import lorviDex.effects7.TripleDeq;
import lorviDex.effects7.VelvetImager;
import lorviDex.mixer7.ConsoleBase;

public class ExtendedFxProcessor extends EffectContext {
    public ExtendedFxProcessor(EffectChain<?> chain, int slotIdx, ConsoleBase<?> hostContext) { super(chain, slotIdx, hostContext); }

    @Override
    public EffectNode<?> getModule(int id) {
        EffectNode effectNode;
        // The base result wins. Ids 57 to 59 are checked only when the base gives a ModuleSlot,
        // and any other id still ends as a new ModuleSlot for FullFxProcessor to test.
        return !((effectNode = super.getModule(id)) instanceof ModuleSlot) ?
                effectNode : ((id != 57) ?
                (id != 58) ?
                (id != 59) ? new ModuleSlot(this) : new SpeakerProcessor(this) : new TripleDeq(this) : new VelvetImager(this));
    }
}
