package lorviDex.mixbus;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;

/**
 * Addresses of the mix bus state in the console object it is bound to: the state entry, and the
 * first and last mix of the range it covers. Nothing in the program gives where the console keeps
 * them, so they take the plainest form: three consecutive addresses from 0 (state, start, limit);
 * subclasses move them to their object's table.
 */
public class MixBusMap extends HostElement {

	public MixBusMap(ProcessorHost host) {
		// The host is bound once at construction.
		bind(host);
	}

	/** Address of the mix bus state. */
	public int mixStateAddress() {
		// The three defaults are 0, 1 and 2. A subclass that moves only some of them can make two
		// addresses meet.
		return 0;
	}

	/** Address of the first mix of the range. */
	public int mixStartAddress() {
		return 1;
	}

	/** Address of the last mix of the range. */
	public int mixLimitAddress() {
		return 2;
	}
}
