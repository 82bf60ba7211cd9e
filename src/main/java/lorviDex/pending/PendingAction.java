/*
 * Fluent contract: set the awaited state, optionally mark async, then execute.
 */
package lorviDex.pending;

import lorviDex.connection2.TopState;

public interface PendingAction {
    PendingAction setTarget(TopState target);

    PendingAction markAsync();

    void execute();
}
