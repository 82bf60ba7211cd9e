package lorviDex.task;

import lorviDex.datamodel.RootNode;

/**
 * A request for data under a path of a channel's data model that stays open until it is
 * cancelled, e.g. the fx group an insert tile shows: {@link #start(RootNode)} subscribes it with
 * the tree, {@link #cancel()} takes the subscription off again (as a widget does when disposed).
 */
public interface Subscription {

    /** Subscribes with the given tree; from then on the requester is told of each change. */
    void start(RootNode root);

    /** Ends the subscription; nothing more is reported after this. */
    void cancel();
}
