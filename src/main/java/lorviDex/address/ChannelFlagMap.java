package lorviDex.address;

import lorviDex.host.HostElement;

/**
 * Addresses of the status and the low and high limits of one console object.
 */
public abstract class ChannelFlagMap extends HostElement
{
	/**
	 * Each address is fixed by the subclass for its console object.
	 */
	public abstract int statusAddress();

	public abstract int lowLimitAddress();

	public abstract int highLimitAddress();
}
