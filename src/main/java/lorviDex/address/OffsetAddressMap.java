package lorviDex.address;

import lorviDex.info.DelayInfo;

/**
 * A run of addresses of one console object, from the start address up to the end address.
 */
public abstract class OffsetAddressMap extends DelayInfo
{
	/**
	 * Start and end come from the subclass; nothing here orders them.
	 */
	public abstract int startAddress();

	public abstract int endAddress();
}
