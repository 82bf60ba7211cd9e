package lorviDex.sleffects;

import lorviDex.fxchain.ConsoleEffectChain;
import lorviDex.mixer7.ConsoleBase;

/**
 * The effect slots of a StudioLive console, one per FX return of its model. Nothing in the program
 * declares the effects of these slots, so it takes the plain form of the rack
 * consoles' chain: every slot holds the slot for an undeclared mode.
 */
public final class StudioLiveEffectChain extends ConsoleEffectChain {

    public StudioLiveEffectChain(ConsoleBase<?> console) {
        super(console);
    }
}
