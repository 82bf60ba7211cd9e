package lorviDex.module;

import lorviDex.actions2.ActionSet;
import lorviDex.mix2.MixContext;

/**
 * Something whose action sets the action editor edits, found again by its id through the
 * {@link ModuleRegistry}: a layout element, or an action that carries action sets of its own.
 */
public interface ModuleEntry {

    /** The action set under the given key, or null. */
    ActionSet getSet(String key);

    /** The mix context the actions of the sets work in. */
    MixContext getContext();
}
