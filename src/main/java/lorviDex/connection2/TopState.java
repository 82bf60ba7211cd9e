/*
 * Defines the coarse connection phases, each with the ConnectionState kinds allowed beneath it,
 * plus the table of top-level moves that StateMachine checks.
 */
package lorviDex.connection2;

public enum TopState {
    IDLE(ConnectionState.IDLE),
    CONNECTING(
            ConnectionState.SEARCHING, ConnectionState.CONNECTING, ConnectionState.SYNCHRONIZING,
            ConnectionState.SYNC_ERROR, ConnectionState.CONNECTION_LOST
    ),
    CONNECTED(
            ConnectionState.CONNECTED
            , ConnectionState.CONNECTION_LOST
            , ConnectionState.BACKGROUND_SYNC),
    RECONNECTING(ConnectionState.CONNECTING, ConnectionState.SYNCHRONIZING, ConnectionState.SYNC_ERROR,
            ConnectionState.CONNECTION_LOST);

    /**
     * StateMachine rejects an event whose kind is not in this list, such as CONNECTED with
     * SYNCHRONIZING.
     */
    final ConnectionState[] downStates;

    TopState(ConnectionState... downStates) {
        this.downStates = downStates;
    }

    /** The state's name as shown to the user, e.g. "Connecting". */
    public final String getLabel() {
        return lorviDex.util.ByteStrings.humanize(name().toLowerCase());
    }

    /**
     * Every state except IDLE lists itself, so its kind can change without leaving it. IDLE may
     * only go to CONNECTING. Apart from itself, RECONNECTING is reachable only from CONNECTED.
     */
    static final Transition<TopState>[] transitions = new Transition[]{
            new Transition(IDLE, CONNECTING),
            new Transition(CONNECTING, CONNECTING, IDLE, CONNECTED),
            new Transition(CONNECTED, CONNECTED, IDLE, RECONNECTING),
            new Transition(RECONNECTING, RECONNECTING, CONNECTED, IDLE),
    };
}
