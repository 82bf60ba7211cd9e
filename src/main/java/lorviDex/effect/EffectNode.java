package lorviDex.effect;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.TypedListNode;
import lorviDex.model.Keys;
import lorviDex.observe.Property;
import lorviDex.timing.ParamUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectNode<T extends EffectModule> extends ContainerNode {
    public final T module;

    public EffectNode(T module) {
        this.module = module;
    }

    /**
     * Reset the item
     */
    public abstract void reset();

    /**
     * name of the effect
     */
    public abstract String getLabel();

    /**
     * category used to group the menu entries
     */
    public abstract String getCategory();

    /**
     * extra info about the contents, which gets shown to the user. Used to
     * disambiguate, if the effect title appears multiple times in the effect
     * list
     *
     * @return subtitle (may be null)
     */
    public String getSubtitle() {
        return null;
    }

    /**
     * Name of the icon shown for the effect in place of its name, e.g. on an insert tile; null for
     * an effect without one, which is then shown by name.
     */
    public String getIcon() {
        return null;
    }

    /**
     * Returns an empty list when no controls child exists; otherwise the live element list, not a
     * copy.
     */
    public final List<EffectItem> getControls() {
        TypedListNode parent = getChildOf(Keys.CONTROLS);
        if (parent == null) {
            return new ArrayList<>(0);
        }
        return (List) parent.children;
    }

    /**
     * return the last child parameter whose value type has flag bit 1 set,
     * or the first one that also has flag bit 2 set
     */
    public final Property<Float> findFloatParameter() {
        Property<Float> result = null;
        for (Node2 child : getChildren()) {
            Property<?> controlData = child.getDefaultAdapter();
            if (controlData != null && controlData.getValueType() != null) {
                int flags = controlData.getValueType().getFlags();
                if ((flags & 1) != 0) {
                    result = (Property) controlData;
                    if ((flags & 2) != 0) {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses the owning module, so a node built with a null module must override this, as ModuleSlot
     * does.
     */
    public int getStartIndex() {
        return module.getSlotIndex();
    }

    public int getEndIndex() {
        return module.getIndex();
    }

    public boolean isActive() {
        return false;
    }

    /**
     * Refreshes the node: every value of it tells its listeners again, with the given origin, so
     * the views show the values it holds now (e.g. after its module was swapped offline).
     */
    public void update(Object origin) {
        for (Property<?> adapter : getAdapters()) {
            adapter.notifyListeners(origin);
        }
    }

    /**
     * feed value to all controls of the node
     */
    public void propagate(Object value) {
        propagateValue(this, value);
    }

    /**
     * Set a parameter by its index.
     */
    public void setValueAt(int index, Object value) {
        List<EffectItem> items = getControls();
        if (!items.isEmpty()) {
            if (index >= items.size()) {
                return;
            }
            EffectItem item = items.get(index);
            item.propagate(value);
        } else {
            propagateValue(this, value);
        }
    }

    /**
     * Iterates over a snapshot so that resetting a value may change the child list without
     * breaking the loop.
     */
    public static void propagateValue(Node2 parent, Object value) {
        for (Node2 node : new ArrayList<Node2>(
                parent.getChildren())) {
            Node2 child = node;
            Property<?> adapter = child.getDefaultAdapter();
            // A child with its own adapter takes the value; any other child is walked recursively.
            if (adapter != null) {
                ParamUtil.resetValue(adapter, value);
            } else {
                propagateValue(child, value);
            }
        }
    }
}
