package lorviDex.node;

import lorviDex.actions2.ActionSet;

import java.util.List;

/**
 * Something a layout item is made of that can be looked up by its name (its tag), such as an
 * element model or one of its parameters; see StripItem.findItem.
 */
public interface Node {

    /** The name the node is found by. */
    String getName();

    /** The action sets of the node, whose parameters may be nodes with sets of their own. */
    List<ActionSet> getActionSets();
}
