package lorviDex.nodes;

/**
 * Listener for node state changes.
 */
interface NodeListener {
    /**
     * Called after a stored setting changes so visibility conditions can be re-evaluated.
     */
    void onRefresh();
    /**
     * Called when the set of child widgets changes and the layout must be rebuilt.
     */
    void onLayout();
}
