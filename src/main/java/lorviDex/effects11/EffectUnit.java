/*
 * The base for an effect module whose parameter groups read its slot factories and mix property.
 * It also keeps the console it belongs to and its own slot index.
 */
package lorviDex.effects11;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.observe.Property;

public abstract class EffectUnit extends EffectModule {

    /**
     * ParamGroup copies this into each group and adds it as "mix", so it must be set before a
     * group is built.
     */
    public Property<Float> mixParam;
    /**
     * Groups read these by fixed index in reset, so the array must hold every slot that group
     * uses.
     */
    public ParamFactory[] params;
    public final ConsoleBase<?> ui;
    protected Property<Integer> modeParam;
    /**
     * getIndex returns this slot, not the channel passed to super.
     */
    protected final int slot;

    public EffectUnit(
        final EffectChain<?> mixer,
        final int channel,
        final int slot,
        final ConsoleBase<?> ui
    ) {
        super(mixer, channel);
        this.ui = ui;
        this.slot = slot;
    }

    @Override public final int getIndex() { return slot; }
}
