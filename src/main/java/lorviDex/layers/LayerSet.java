package lorviDex.layers;

import lorviDex.mix2.MixContext;

/**
 * The registry of named items (layers, selectors, actions) of a console that adds no items of its
 * own: the items of {@link LayerRegistry}.
 */
public final class LayerSet extends LayerRegistry {

    /**
     * Adds no keys; every item comes from the base registry's createItem.
     */
    public LayerSet(MixContext context) {
        super(context);
    }
}
