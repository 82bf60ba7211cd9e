/*
 * Pairs the previous and next connection events and answers what changed between them, comparing
 * state and kind by reference.
 */
package lorviDex.connection2;

public final class EventTransition {

	public final ConnectionEvent from;
	public final ConnectionEvent to;

	public EventTransition(final ConnectionEvent from, ConnectionEvent to) {
		this.from = from;
		this.to = to;
	}

	/**
	 * True only on the step into the given kind, not while staying in it.
	 */
	public final boolean isEnteringKind(ConnectionState entering) {
		return from.kind != entering && to.kind == entering;
	}

	public final boolean isEnteringState(TopState entering) {
		return from.state != entering && to.state == entering;
	}

	public final boolean isKindChange(ConnectionState from, ConnectionState to) {
		return this.from.kind == from && this.to.kind == to;
	}

	public final boolean isStateChange(TopState from, TopState to) {
		return this.from.state == from && this.to.state == to;
	}

	/** Classifies this transition. */
	public final ConnectReason transitionType() {
		// A move into CONNECTED counts as a connect unless it comes from BACKGROUND_SYNC, and a
		// RECONNECTING source state makes it a reconnect. Example: RECONNECTING:SYNCHRONIZING to
		// CONNECTED:CONNECTED gives RE_CONNECTED, while CONNECTED:BACKGROUND_SYNC to
		// CONNECTED:CONNECTED falls through to OTHER.
		if (isEnteringKind(ConnectionState.CONNECTED) && from.kind != ConnectionState.BACKGROUND_SYNC) {
			if (from.state == TopState.RECONNECTING) return ConnectReason.RE_CONNECTED;
			return ConnectReason.FIRST_CONNECT;
		}
		if (isEnteringKind(ConnectionState.SYNCHRONIZING)) return ConnectReason.FOREGROUND_SYNC_START;
		return ConnectReason.OTHER;
	}
}
