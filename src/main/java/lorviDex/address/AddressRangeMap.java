package lorviDex.address;

import lorviDex.processing.InfoRecordFactory;

/**
 * Addresses of the send range of one console object: its range status and, per index, its input,
 * output, send and return addresses. The rack factory (mixer13.MixerFactory.createParam) hands it
 * out as a route's info record, bound to the route's gain processor as NodeFactory binds its
 * InfoRecordFactory.
 */
public abstract class AddressRangeMap extends InfoRecordFactory
{
	/**
	 * One address for the whole range, unlike the per-index ones below.
	 */
	public abstract int rangeStatusAddress();

	/**
	 * Per-index addresses take a position within the range, counted as the subclass counts it.
	 */
	public abstract int inputAddress(int index);

	public abstract int outputAddress(int index);

	public abstract int sendAddress(int index);

	public abstract int returnAddress(int index);
}
