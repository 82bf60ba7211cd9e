package lorviDex.filter;

/**
 * Events of the drag handles on a filter response graph.
 */
public final class HandleEvents {

    /**
     * Only a holder for the Listener interface; never instantiated.
     */
    private HandleEvents() {
    }

    /** Told when the node under a handle was changed by the user. */
    public interface Listener {

        /**
         * @param node    the node whose handle was moved
         * @param context what was changed (the handle dimension)
         * @param newNode the value or node set by the change
         */
        void onChanged(FilterNode node, int context, Object newNode);

        /** Called when an edit through the handle is finished, with the graph's context. */
        void apply(Object context);
    }
}
