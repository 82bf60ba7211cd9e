package lorviDex.effect;

/**
 * One FX unit of a chain whose effect modules are built once, with the unit, and kept; the mode
 * parameter set up by the subclass picks which of them is active.
 */
public abstract class FxBank extends EffectModule {

    /**
     * Only forwards chain and unit index; the subclass sets up the mode parameter.
     */
    public FxBank(EffectChain<?> chain, int index) {
        super(chain, index);
    }
}
