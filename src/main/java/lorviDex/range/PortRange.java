package lorviDex.range;

import lorviDex.items.ListItem;

/**
 * Takes the text of a network port number within a range, both ends included; e.g. 1025 to 65534
 * for a port the API listens on, which keeps clear of the reserved ports below 1025.
 */
public final class PortRange implements ListItem {
	private final int minPort;
	private final int maxPort;

	public PortRange(int minPort, int maxPort) {
		this.minPort = minPort;
		this.maxPort = maxPort;
	}

	@Override
	public final boolean accepts(String text) {
		final String t = text.trim();
		// Digits only, so signs, blanks and decimal points are refused.
		if (t.isEmpty() || t.length() > 5) {
			return false;
		}
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		// At most five digits, so the value is at most 99999 and Integer.parseInt cannot overflow.
		final int port = Integer.parseInt(t);
		// Both ends are included: with 1025 to 65534, "1025" passes and "65535" fails.
		return port >= minPort && port <= maxPort;
	}
}
