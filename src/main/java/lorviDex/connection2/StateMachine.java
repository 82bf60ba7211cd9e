/*
 * Holds the current two-level connection state and applies requested changes on a main-thread
 * executor, notifying listeners after each accepted change. A change of top state or kind is
 * accepted only when three checks pass. The top move must be listed in TopState.transitions, the
 * new kind must be one of the new top state's downStates, and the kind move must be listed in
 * ConnectionState.TRANSITIONS. A rejected request is dropped without telling the caller. Requests
 * go through the dispatcher's enqueue, and state only changes inside that task.
 */
package lorviDex.connection2;

import lorviDex.devson.DevsonException;
import lorviDex.util3.MainThreadExecutor;
import lorviDex.logging.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StateMachine {
    private final MainThreadExecutor dispatcher;
    /**
     * Both fields start at IDLE/IDLE. previousState changes only when the top state or the kind
     * actually changes.
     */
    public ConnectionEvent state = new ConnectionEvent(TopState.IDLE, ConnectionState.IDLE);
    public ConnectionEvent previousState = new ConnectionEvent(TopState.IDLE, ConnectionState.IDLE);
    /**
     * A copy-on-write list lets a listener add or remove listeners during notification without
     * disturbing the loop in progress.
     */
    private final List<ConnectionListener> listeners;
    private final static StatusCode log = new StatusCode(4, "AppStateMachine");

    public StateMachine(MainThreadExecutor dispatcher) {
        this.listeners = new CopyOnWriteArrayList<>();
        this.dispatcher = dispatcher;
    }

    public final void addListener(ConnectionListener engine) {
        listeners.add(engine);
    }

    public final void removeListener(ConnectionListener engine) {
        listeners.remove(engine);
    }

    public final void transitionTo(
            ConnectionEvent newState,
            Object reason
    ) {
        dispatcher.enqueue(() -> {
            // A request equal to the current event changes nothing and notifies no one.
            if (state.equals(newState)) {
                return;
            }
            try {
                // The checks run only when the top state or kind differs. A request with the same
                // pair that is still not equal to the current event is applied and broadcast
                // without checks.
                if ((state.state != newState.state || (state.kind != newState.kind))) {
                    // can we switch to different state?
                    boolean isTopAllowed = Transition.isAllowed(TopState.transitions, state.state, newState.state);
                    if (!isTopAllowed) {
                        throw new DevsonException("Top state transition from "
                                + this.state + " to " + newState + " not allowed | " + reason);
                    }

                    // does new state allow sub state?
                    boolean isSubStateAllowed = false;
                    for (ConnectionState downState : newState.state.downStates) {
                        if (downState == newState.kind) {
                            isSubStateAllowed = true;
                            break;
                        }
                    }
                    if (!isSubStateAllowed) {
                        throw new DevsonException("Top state doesn't allow down state: "
                                + newState + " | " + reason);
                    }

                    boolean isDownAllowed = Transition.isAllowed(ConnectionState.TRANSITIONS, state.kind, newState.kind);
                    if (!isDownAllowed) {
                        throw new DevsonException("Down state transition from "
                                + this.state + " to " + newState + " not allowed | " + reason);
                    }
                }
            } catch (DevsonException e) {
                // disallowed transitions are ignored
                return;
            }

            ConnectionEvent oldState = this.state;
            // Telemetry is recorded and previousState moves only on a real change of pair. A
            // same-pair update keeps the earlier previousState.
            if (oldState.state != newState.state || oldState.kind != newState.kind) {
                lorviDex.telemetry.FileTelemetrySink.getInstance().addEvent(new lorviDex.telemetry.TelemetryEvent("state", "change")
                        .withData("from", state.toString())
                        .withData("to", newState.toString()));

                this.previousState = oldState;
            }

            state = newState;

            EventTransition transition = new EventTransition(oldState, newState);

            for (ConnectionListener listener : this.listeners) {
                listener.onTransition(transition, reason);
            }
        });
    }

    /**
     * Calls the listener directly on the caller's thread, not through the dispatcher. It passes
     * previousState paired with the current state and this machine as the reason.
     */
    public final void sendState(ConnectionListener listener) {
        listener.onTransition(new EventTransition(previousState, state), this);
    }
}
