package lorviDex.names;

import java.util.HashMap;
import java.util.Map;

/**
 * Names by id (e.g. of a console's meter taps). An id without a registered name is named by its
 * digits.
 */
public final class NameRegistry {

	private final Map<Integer, Name> names = new HashMap<>();

	/** Registers the label of the id. */
	public void register(int id, String label) {
		// Registering an id again replaces its earlier name.
		names.put(id, new Name(id, label));
	}

	/** The name of the id: the registered one, else the id as digits. */
	public Name nameOf(int id) {
		Name name = names.get(id);
		// An unknown id gets a fresh Name that is not stored, e.g. 17 with label "17".
		return name != null ? name : new Name(id, String.valueOf(id));
	}

	/** One name: the id and its label. */
	public static final class Name {
		public final int id;
		public final String label;

		public Name(int id, String label) {
			this.id = id;
			this.label = label;
		}
	}
}
