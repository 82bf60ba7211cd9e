package lorviDex.fxrack;

import lorviDex.effect.EffectNode;
import lorviDex.effectcore.EffectInit;
import lorviDex.effects.EffectHost;
import lorviDex.fxbase.ChannelStripContext;
import lorviDex.fxbase.DeqContext;
import lorviDex.patch.ChannelEffectContext;
import lorviDex.patch.ModeEffectContext;
import lorviDex.patch.SpeakerContext;

/**
 * Base for effect models whose owning module is an EffectContext. A model names itself, gives the
 * id of its icon and adds its parameters when it is reset.
 */
public abstract class Effect extends EffectNode<EffectContext> {
    /** The slot the model runs in; the same object as module. */
    protected final EffectContext context;

    public Effect(EffectContext module) {
        super(module);
        this.context = module;
    }

    /** A model built from the slot under one of the names the later models use for it. */
    public Effect(ModeEffectContext module) {
        this(module.getSource());
    }

    public Effect(SpeakerContext module) {
        this(module.getSource());
    }

    public Effect(ChannelEffectContext module) {
        this(module.getSource());
    }

    public Effect(EffectHost module) {
        this(module.getSource());
    }

    public Effect(DeqContext module) {
        this(module.getSource());
    }

    public Effect(ChannelStripContext module) {
        this(module.getSource());
    }

    public Effect(EffectInit module) {
        this(module.getSource());
    }

    public abstract String getDisplayName();

    /** Id of the model's icon. */
    public abstract String getEffectId();

    /** Adds the parameters of the model to this node. */
    public abstract void initParameters();

    @Override
    public String getLabel() {
        return getDisplayName();
    }

    @Override
    public String getSubtitle() {
        return getEffectId();
    }

    /**
     * Drops the parameters added before and adds them again.
     */
    @Override
    public void reset() {
        children.clear();
        initParameters();
    }
}
