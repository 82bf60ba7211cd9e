package lorviDex.host;

import lorviDex.actions2.ActionSet;

import java.util.List;

/**
 * Something that owns action sets which the actions view lists and edits: a layout element or a
 * controller. Its id and the set key address an action in the editor.
 */
public interface ActionHost {

    /** Id the action editor uses to find this owner again. */
    String getId();

    /** Name shown as the root of the actions tree. */
    String getName();

    /** The action sets in the order they are shown. */
    List<ActionSet> getActionSets();
}
