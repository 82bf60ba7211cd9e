package lorviDex.effects11;

import lorviDex.datamodel.TypedKey;
import lorviDex.effect.EffectNode;
import lorviDex.observe.Property;
import lorviDex.params.Param;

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
        addParam("mix", mixParam);
    }

    /** Adds a parameter under the key; a later entry under the same key replaces the earlier one. */
    protected final Param addParam(final String key, final Property<?> property) {
        return addNamedProperty(key, property);
    }

    /** Adds a parameter under a typed key, like {@link #addParam(String, Property)}. */
    protected final <V> Param addParam(final TypedKey<V> key, final Property<V> property) {
        return addTypedProperty(key, property);
    }
}
