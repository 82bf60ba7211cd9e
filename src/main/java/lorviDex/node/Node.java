package lorviDex.node;

/**
 * Something a layout item is made of that can be looked up by its name (its tag), such as an
 * element model or one of its parameters; see StripItem.findItem.
 */
public interface Node {

    /** The name the node is found by. */
    String getName();
}
