package lorviDex.search;

import java.util.ArrayList;
import java.util.List;

import lorviDex.datamodel.Node2;

/**
 * Nodes found by a search of the node tree, each with the key it was found under; the preset
 * sections apply stored values to them by that key.
 */
public final class Results {

    /** The nodes found, in the order they were met. */
    public final List<Entry<Node2>> entries = new ArrayList<Entry<Node2>>();

    /**
     * One node found, with the key (its path, parts joined by dots) that its value is stored
     * under.
     */
    public static final class Entry<T> {
        public final T node;
        public final String key;

        /**
         * Neither value is checked for null; the search passes the node's path below its start as
         * the key.
         */
        public Entry(T node, String key) {
            this.node = node;
            this.key = key;
        }
    }
}
