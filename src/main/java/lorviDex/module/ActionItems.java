package lorviDex.module;

import lorviDex.layer.Parameter2;

/**
 * The actions of an action set, as the action editor stores an edited action back into them.
 */
public interface ActionItems {

    /**
     * Stores the action under the uuid: it takes the place of the action with that uuid, or is
     * added when there is none.
     */
    void put(String uuid, Parameter2 action);
}
