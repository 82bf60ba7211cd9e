package lorviDex.model;

import lorviDex.outputs.OutputBank;

/**
 * Fixed names of routing targets that do not come from the console's configuration.
 */
public final class RoutingNames {

	private RoutingNames() {
	}

	/** Names of the 16 P16 (Ultranet) outputs, "P16 Out 1" to "P16 Out 16". */
	public static String[] getP16OutNames() {
		return OutputBank.getP16OutNames();
	}
}
