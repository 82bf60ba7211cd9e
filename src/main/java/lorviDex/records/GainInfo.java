package lorviDex.records;

import lorviDex.hd.AuxInfo;
import lorviDex.host.HostElement;

/**
 * The sidechain filter of an input gate (the "SCF Gate" processor of an input channel), as the
 * mixer factory registers it under the channel's name: the addresses of its on switch, low and
 * high cut and filter settings below the processor's path.
 */
public abstract class GainInfo extends HostElement implements AuxInfo {

	/** The path of the processor this info is registered for. */
	@Override
	public String basePath() {
		// The base path is the element's own object id, so the filter's addresses lie below it.
		return objectId();
	}
}
