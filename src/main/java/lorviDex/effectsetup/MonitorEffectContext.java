package lorviDex.effectsetup;

import lorviDex.effect.EffectChain;
import lorviDex.fxrack.ExtendedFxProcessor;
import lorviDex.mixer7.ConsoleBase;

/**
 * An effect slot of the monitor console: the base models plus the imager, the triple dynamic EQ
 * and the speaker processor (ids 57 to 59).
 */
public class MonitorEffectContext extends ExtendedFxProcessor {

    /**
     * Adds no behaviour of its own; the chain, slot index and console go straight to
     * ExtendedFxProcessor.
     */
    public MonitorEffectContext(EffectChain<?> chain, int slotIdx, ConsoleBase<?> hostContext) {
        super(chain, slotIdx, hostContext);
    }
}
