package lorviDex.connection2;

import org.junit.jupiter.api.Test;

import static lorviDex.connection2.ConnectReason.*;
import static org.junit.jupiter.api.Assertions.*;

/** The connection state machine's transition tables and how a transition is classified. */
class ConnectionStateTest {

    @Test
    void tablesAllowOnlyListedMoves() {
        for (ConnectionState s : ConnectionState.values()) {
            // Every state except IDLE itself may move to IDLE. IDLE to IDLE is not allowed.
            assertEquals(s != ConnectionState.IDLE,
                    Transition.isAllowed(ConnectionState.TRANSITIONS, s, ConnectionState.IDLE), s.name());
        }
        assertTrue(Transition.isAllowed(ConnectionState.TRANSITIONS, ConnectionState.SYNCHRONIZING, ConnectionState.SYNC_ERROR));
        assertFalse(Transition.isAllowed(ConnectionState.TRANSITIONS, ConnectionState.IDLE, ConnectionState.CONNECTED));
        assertTrue(Transition.isAllowed(TopState.transitions, TopState.CONNECTED, TopState.RECONNECTING));
        assertFalse(Transition.isAllowed(TopState.transitions, TopState.CONNECTING, TopState.RECONNECTING));
        // A null from-state throws rather than returning false.
        assertThrows(RuntimeException.class, () -> Transition.isAllowed(TopState.transitions, null, TopState.IDLE));
        assertEquals("Connection lost", ConnectionState.CONNECTION_LOST.getLabel());
        assertEquals("Connecting", TopState.CONNECTING.getLabel());
    }

    static EventTransition tr(TopState s1, ConnectionState k1, TopState s2, ConnectionState k2) {
        return new EventTransition(new ConnectionEvent(s1, k1), new ConnectionEvent(s2, k2));
    }

    @Test
    void transitionTypeTellsFirstConnectFromReconnectAndSync() {
        // FIRST_CONNECT and RE_CONNECTED differ only in the old top state, CONNECTING versus
        // RECONNECTING. Both end in CONNECTED/CONNECTED.
        assertEquals(FIRST_CONNECT, tr(TopState.CONNECTING, ConnectionState.SYNCHRONIZING,
                TopState.CONNECTED, ConnectionState.CONNECTED).transitionType());
        assertEquals(RE_CONNECTED, tr(TopState.RECONNECTING, ConnectionState.SYNCHRONIZING,
                TopState.CONNECTED, ConnectionState.CONNECTED).transitionType());
        // The end of a background sync counts as OTHER, and so does a transition with no change.
        assertEquals(OTHER, tr(TopState.CONNECTED, ConnectionState.BACKGROUND_SYNC,
                TopState.CONNECTED, ConnectionState.CONNECTED).transitionType());
        assertEquals(OTHER, tr(TopState.CONNECTED, ConnectionState.CONNECTED,
                TopState.CONNECTED, ConnectionState.CONNECTED).transitionType());
        // Entering SYNCHRONIZING while still CONNECTING marks the start of the foreground sync.
        assertEquals(FOREGROUND_SYNC_START, tr(TopState.CONNECTING, ConnectionState.CONNECTING,
                TopState.CONNECTING, ConnectionState.SYNCHRONIZING).transitionType());
    }

    @Test
    void eventParamsDefaultAndTakePartInEquality() {
        ConnectionEvent a = new ConnectionEvent(TopState.CONNECTING, ConnectionState.SYNC_ERROR);
        ConnectionEvent b = new ConnectionEvent(TopState.CONNECTING, ConnectionState.SYNC_ERROR);
        // Unset params read as empty text, 0 and false rather than failing.
        assertEquals("", a.getMessage());
        assertEquals(0, a.getInt("progress"));
        assertFalse(a.getBool("x"));
        // Equality covers the params: a and b are equal before any are set.
        assertEquals(a, b);
        // The chained calls change a itself, as the reads below show.
        a.withMessage("bad reply").putInt("progress", 40).putBool("x", true);
        assertEquals("bad reply", a.getMessage());
        assertEquals(40, a.getInt("progress"));
        assertTrue(a.getBool("x"));
        // Once a has params that b lacks, the two are no longer equal. Giving b the same params
        // makes them equal again.
        assertNotEquals(a, b);
        b.withMessage("bad reply").putInt("progress", 40).putBool("x", true);
        assertEquals(a, b);
        // The top state also takes part in equality.
        assertNotEquals(a, new ConnectionEvent(TopState.RECONNECTING, ConnectionState.SYNC_ERROR));
    }
}
