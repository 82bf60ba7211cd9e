package lorviDex.common;

/**
 * Text helpers for labels.
 */
public final class Strings {

	private Strings() {
	}

	/** The text a name is shown by as a label: the name without surrounding blanks; none gives "". */
	public static String toLabel(String name) {
		// Blanks at both ends go: " Bus 1 " gives "Bus 1".
		return name == null ? "" : name.trim();
	}
}
