package lorviDex.address;

import lorviDex.host.HostElement;

/**
 * Addresses of the meters of one console object; -1 marks a meter the object does not have.
 */
public abstract class MeterAddressMap extends HostElement
{
	public abstract int meterAddress();

	public abstract int peakAddress();

	public abstract int reductionAddress();
}
