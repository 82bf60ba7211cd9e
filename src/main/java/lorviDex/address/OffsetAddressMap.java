package lorviDex.address;

import lorviDex.host.HostElement;

/**
 * A run of addresses of one console object, from the start address up to the end address.
 */
public abstract class OffsetAddressMap extends HostElement
{
	public abstract int startAddress();

	public abstract int endAddress();
}
