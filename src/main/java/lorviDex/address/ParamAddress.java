package lorviDex.address;

/**
 * Builds the names under which the adapter factories create console parameters that are
 * addressed as a namespace (the console object) and a parameter index within it.
 */
public final class ParamAddress {

	/**
	 * Static use only; no instances.
	 */
	private ParamAddress() {
	}

	/**
	 * Name of parameter index in the given namespace, in the slash-separated path form used for
	 * parameter names, e.g. namespace 16781228 and index 2 give "16781228/2".
	 */
	public static String of(int namespace, int index) {
		// Negative numbers keep their sign, so -1 and 2 give "-1/2".
		return namespace + "/" + index;
	}
}
