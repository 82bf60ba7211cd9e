/*
 * Represents one connection status as a top-level state paired with a finer connection kind, plus
 * an optional bag of extra values. The bag is created by the first put call, so until then the
 * getters fall back to an empty string, zero or false. The put methods change this event and
 * return it, so a transition target can be built in one chained expression.
 */
package lorviDex.connection2;

import lorviDex.devson.DevsonObject;

import java.util.Objects;

public class ConnectionEvent {

	public final TopState state; // e.g. connected
	public final ConnectionState kind; // e.g. background sync
	/**
	 * Stays null until the first put; equals compares it too, so two events with the same state
	 * and kind differ if only one carries values.
	 */
	public DevsonObject params; // e.g. hbTimeout

	public ConnectionEvent(final TopState state, final ConnectionState kind) {
		this.state = state;
		this.kind = kind;
	}

	public final String getMessage() {
		if (params == null) return "";
		return params.getString("msg", "");
	}

	/**
	 * Stores the text under the "msg" key that getMessage reads, changing this instance rather
	 * than a copy.
	 */
	public final ConnectionEvent withMessage(String error) {
		putString("msg", error);
		return this;
	}

	public final int getInt(String key) {
		if (params == null) return 0;
		return params.getInt(key, 0);
	}

	public final boolean getBool(String key) {
		if (params == null) return false;
		return params.getBoolean(key, false);
	}

	private ConnectionEvent putString(String key, String value) {
		if (params == null) params = new DevsonObject();
		params.putString(key, value);
		return this;
	}

	public final ConnectionEvent putBool(String key, boolean value) {
		if (params == null) params = new DevsonObject();
		params.putBoolean(key, value);
		return this;
	}

	public final ConnectionEvent putInt(String key, int value) {
		if (params == null) params = new DevsonObject();
		params.putInt(key, value);
		return this;
	}

	@Override
	public String toString() {
		return state + ":" + kind;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ConnectionEvent)) return false;
		ConnectionEvent e = (ConnectionEvent) o;
		// State and kind are compared by reference; params goes through Objects.equals, so two
		// events without values are equal.
		if (state != e.state) return false;
		if (kind != e.kind) return false;
		return Objects.equals(params, e.params);
	}
}
