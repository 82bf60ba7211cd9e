package lorviDex.address;

import lorviDex.host.HostElement;

/**
 * Addresses of the send range of one console object: its range status and, per index, its input,
 * output, send and return addresses.
 */
public abstract class AddressRangeMap extends HostElement
{
	public abstract int rangeStatusAddress();

	public abstract int inputAddress(int index);

	public abstract int outputAddress(int index);

	public abstract int sendAddress(int index);

	public abstract int returnAddress(int index);
}
