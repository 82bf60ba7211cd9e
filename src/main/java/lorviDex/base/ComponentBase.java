package lorviDex.base;

import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the data model that owns properties it made itself: they live as long as the node, so
 * disposing the node drops their listeners.
 */
public abstract class ComponentBase extends ContainerNode {
    private final List<Property<?>> owned = new ArrayList<>();

    /** Makes the property this node's own. */
    protected final void own(Property<?> property) {
        owned.add(property);
    }

    @Override
    public void dispose() {
        // The node is disposed first, and then the listeners of its own properties are cleared.
        // Emptying the list means a second dispose clears nothing.
        super.dispose();
        for (Property<?> property : owned) {
            property.clearListeners();
        }
        owned.clear();
    }
}
