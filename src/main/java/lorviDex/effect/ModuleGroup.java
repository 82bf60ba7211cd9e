/*
 * Links the main float parameter of every enabled module in a chain, and exposes them together as
 * one float property. A change to any linked parameter or to the group is converted to physical
 * units and written to each other enabled module. refreshModules listens to each module's enabled
 * flag. On every enable change the links are rebuilt, and the first enabled module becomes the
 * master.
 */
package lorviDex.effect;

import lorviDex.data.DataAdapter;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.StructureListener;
import lorviDex.effects4.MultiTapDelay;
import lorviDex.model.Keys;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

import java.util.ArrayList;
import java.util.List;

public final class ModuleGroup extends DataAdapter implements StructureListener {
    final EffectChain<?> chain;
    /**
     * Holds only the chain modules that have an enabled adapter. refreshModules rebuilds this
     * list.
     */
    final List<EffectNode> modules = new ArrayList<>();
    private final List<ItemLink> links = new ArrayList<>();
    /**
     * The first enabled module's float parameter, whose value type the group reports. It is kept
     * when a rebuild finds nothing enabled.
     */
    private Property<Float> masterParameter;
    /**
     * Drops every link, then relinks each enabled module. If none is enabled it returns early, so
     * the master and the group value stay as they were.
     */
    final DataListener<Boolean> enabledListener = (enabled, source) -> {
        Property<Float> first = null;
        for (ItemLink link : links) {
            link.param.removeListener(link);
        }
        links.clear();
        for (EffectNode m : modules) {
            if ((Boolean) m.getAdapter(Keys.ENABLED).getValue()) {
                Property<Float> parameter = m.findFloatParameter();
                if (first == null) {
                    first = parameter;
                }
                links.add(new ItemLink(parameter));
            }
        }
        if (first == null) {
            return;
        }
        masterParameter = first;
        propagateFrom(first, source);
    };

    public ModuleGroup(EffectChain<?> chain) {
        super(0.0f);
        this.chain = chain;
        for (EffectNode<?> item : chain.moduleList) {
            // Hands this group to the controls of each slot as their value.
            item.propagate(this);
        }
        refreshModules(null, null, null);
    }

    @Override
    public final Choices getValueType() {
        if (masterParameter == null) {
            return new MultiTapDelay.TapTimeParam("");
        }
        return masterParameter.getValueType();
    }

    private void updateValue(Float k, Object source) {
        super.setValue(k, source);
        // A write sourced from the group stops here, which ends the cycle that propagateFrom
        // starts.
        if (source == this) {
            return;
        }
        propagateFrom(this, this);
    }

    final void propagateFrom(Property<Float> source, Object sender) {
        // Each target gets fromPhysical of this one number, so modules with different value types
        // share the same physical value.
        float value = source.getValueType().toPhysical(source.getValue().floatValue());
        for (EffectNode m : modules) {
            Property<Float> target;
            if ((Boolean) m.getAdapter(Keys.ENABLED).getValue() && (target = m.findFloatParameter()) != source) {
                target.setValue(target.getValueType().fromPhysical((double) value), sender);
            }
        }
        // Stores the source's raw value, not its physical one, as the group value.
        if (source != this) {
            updateValue(source.getValue(), this);
        }
    }

    @Override
    public final void refreshModules(Node2 slotView, String changedId, Object detail) {
        // Listeners are removed before clearing, so no module is ever listened to twice.
        for (EffectNode storedItem : modules) {
            storedItem.getAdapter(Keys.ENABLED).removeListener(enabledListener);
        }
        modules.clear();
        for (EffectNode storedItem : chain.moduleList) {
            EffectNode module = storedItem;
            Property enabledProperty = module.getAdapter(Keys.ENABLED);
            if (enabledProperty != null) {
                modules.add(module);
                enabledProperty.addListener(enabledListener);
            }
        }
        enabledListener.dataChanged(null, null);
    }

    @Override
    public final void setValue(Object k, Object source) {
        updateValue((Float) k, source);
    }

    final class ItemLink implements DataListener {
        final Property<Float> param;

        ItemLink(Property<Float> param) {
            this.param = param;
            param.addListener(this);
        }

        @Override
        public final void dataChanged(Object value, Object source) {
            Float val = (Float) value;
            // Ignores sourceless changes and the group's own writes, so propagation does not echo
            // back.
            if (source == null) {
                return;
            }
            if (source == outer()) {
                return;
            }
            outer().propagateFrom(param, outer());
        }

        private ModuleGroup outer() {
            return ModuleGroup.this;
        }
    }
}
