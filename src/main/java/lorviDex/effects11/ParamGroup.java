package lorviDex.effects11;

import lorviDex.datamodel.ContainerNode;
import lorviDex.effect.EffectNode;
import lorviDex.layout.PanelLayout;
import lorviDex.model.Keys;
import lorviDex.observe.Property;

public abstract class ParamGroup<T extends EffectUnit> extends EffectNode<T> {
    public final Property<Float> mixParam;
    public final int channel;
    /** The effect unit whose parameter slots this group binds; the same object as {@link #module}. */
    protected final T unit;

    /**
     * The unit's mixParam is read at construction time, so it must already be set, or "mix" is
     * registered as null.
     */
    public ParamGroup(final T unit, final int channel) {
        super(unit);
        this.unit = unit;
        this.channel = channel;
        mixParam = unit.mixParam;
        addNamedProperty("mix", mixParam);
    }

    /** The layout of the group attached by {@link #attachGroup}, or null when there is none. */
    public PanelLayout groupLayout;

    /**
     * Adds the group (a list of the effect's panels) as the effect's controls and keeps the
     * layout it is shown in.
     */
    protected final void attachGroup(final ContainerNode group, final PanelLayout layout) {
        groupLayout = layout;
        group.getProperty().key = Keys.CONTROLS.key;
        addChild(group, false);
    }
}
