package lorviDex.address;

import lorviDex.host.ProcessorHost;
import lorviDex.host.HostElement;

/**
 * The two addresses of a channel of a console object, bound to that object.
 */
public abstract class ChannelAddressMap extends HostElement
{
	protected ChannelAddressMap(ProcessorHost host)
	{
		// Bound to the host at construction, before any subclass code runs.
		bind(host);
	}

	public abstract int primaryAddress();

	public abstract int secondaryAddress();
}
