package lorviDex.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of a remote session that carries a list of typed entries, each an entry type (for
 * parameter messages the parameter's address) with its value; {@link Response} holds the same
 * kind of entries for a session's identity (type 0 the model, type 4 the version).
 */
public class Payload extends Message {

	/** The entries of the message, in the order they were added or received. */
	public final List<Entry> entries = new ArrayList<>();

	/** Removes every entry, so the message can be filled again. */
	public final void clear() {
		entries.clear();
	}

	/**
	 * One entry of a payload: its type (or the address of the parameter it carries) and its value.
	 */
	public static class Entry {
		/** Entry type; for a parameter entry the parameter's address. */
		public final int type;
		/** The value, e.g. a String for the model and version entries, a number for parameters. */
		public final Object value;

		public Entry(int type, Object value) {
			this.type = type;
			this.value = value;
		}

		@Override
		public String toString() {
			return type + "=" + value;
		}
	}
}
