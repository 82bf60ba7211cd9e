/*
 * One queued kind-1 post for a pair of consoles that waits until the state machine is in a chosen
 * target state. execute hops to the main thread. If the machine is already in the target, it posts
 * and unregisters at once; otherwise it subscribes and posts on the first transition into the
 * target. setTarget should come before execute, because both paths compare against target.
 * EmptyPending ignores every call and is what the registry returns for duplicates.
 */
package lorviDex.pending;

import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.TopState;
import lorviDex.mixer7.ConsoleBase;

public final class PendingRequest implements ConnectionListener, PendingAction {

    final int kind;
    final Object first;
    final Object second;
    private final PendingRegistry owner;
    private TopState target;
    private boolean markedAsync;
    /**
     * State seen at execute time; async requests compare later transitions against it.
     */
    private TopState lastState;

    public PendingRequest(ConsoleBase first, ConsoleBase second, PendingRegistry owner) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.logger.runOnMain(() -> {
            // Sampling and comparing on the main thread keeps the check in order with listener
            // registration.
            lastState = owner.scheduler.state.state;
            if (lastState == target) {
                dispatch();
                owner.unregister(this);
            } else {
                // Remains in the registry until onTransition posts or drops it.
                owner.scheduler.addListener(this);
            }
        });
    }

    private void dispatch() {
        owner.executor.post(kind, first, second);
    }

    @Override
    public final void onTransition(EventTransition transition, Object o) {
        TopState currentState = transition.to.state;
        if (currentState == target) {
            dispatch();
            // The listener is removed together with the registry entry, so no later transition
            // posts twice and the pair can be requested again.
            owner.scheduler.removeListener(this);
            owner.unregister(this);
        } else if (markedAsync) {
            // Without markAsync, a non-target transition is ignored and the request keeps waiting.
            if (currentState != lastState) {
                // Drop response if connection state shifted away from initiation state
                owner.scheduler.removeListener(this);
                owner.unregister(this);
            }
        }
    }

    @Override
    public final PendingAction markAsync() {
        // Cancel the request once the state moves away from the one seen at execute()
        markedAsync = true;
        return this;
    }

    @Override
    public final PendingAction setTarget(TopState t) {
        target = t;
        return this;
    }

    public static final class EmptyPending implements PendingAction {
        @Override
        public final PendingAction setTarget(TopState t) {
            return this;
        }

        @Override
        public final PendingAction markAsync() {
            return this;
        }

        @Override
        public final void execute() {
            return;
        }
    }
}
