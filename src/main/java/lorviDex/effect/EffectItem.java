package lorviDex.effect;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParentNode;

/**
 * A child of an effect node, which propagates values to its controls
 */
public interface EffectItem extends ParentNode {
    default void propagate(Object value) {
        EffectNode.propagateValue(this, value);
    }

    /**
     * an indexed item which propagates value
     */
    class IndexedItem extends ContainerNode implements EffectItem {
        protected final int index;

        public IndexedItem(int index) {
            this.index = index;
            // The name is one-based; e.g. index 0 is named "1".
            getProperty().key = String.valueOf(index + 1);
        }
    }

    /**
     * a named item which propagates value
     */
    class NamedItem extends ContainerNode implements EffectItem {
        public NamedItem(String name) {
            getProperty().key = name;
        }
    }
}
