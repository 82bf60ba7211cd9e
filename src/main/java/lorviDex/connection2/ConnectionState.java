/*
 * Lists the connection phases that sit beneath a TopState, plus the table of which phase may
 * follow which. StateMachine checks each change of phase against that table.
 */
package lorviDex.connection2;

public enum ConnectionState {
    IDLE,
    SEARCHING,
    CONNECTING,
    SYNCHRONIZING,
    BACKGROUND_SYNC,
    SYNC_ERROR,
    CONNECTED,
    CONNECTION_LOST;

    /**
     * Each row gives a current state and every state it may move to, so CONNECTED may go to
     * BACKGROUND_SYNC but not to SYNCHRONIZING. No state lists itself. Every state needs a row,
     * because Transition.isAllowed throws for a state that has none.
     */
    static final Transition<ConnectionState>[] TRANSITIONS = new Transition[]{
            new Transition(IDLE, SEARCHING, CONNECTING),
            new Transition(SEARCHING, CONNECTING, IDLE),
            new Transition(CONNECTING, SYNCHRONIZING, CONNECTION_LOST, IDLE),
            new Transition(SYNCHRONIZING, CONNECTED, CONNECTION_LOST, SYNC_ERROR, IDLE),
            new Transition(SYNC_ERROR, CONNECTING, IDLE),
            new Transition(CONNECTED, BACKGROUND_SYNC, CONNECTING, CONNECTION_LOST, IDLE),
            new Transition(BACKGROUND_SYNC, CONNECTED, CONNECTION_LOST, IDLE),
            new Transition(CONNECTION_LOST, CONNECTING, IDLE),
    };

    public final String getLabel() {
        return lorviDex.util.ByteStrings.humanize(name().toLowerCase());
    }
}
