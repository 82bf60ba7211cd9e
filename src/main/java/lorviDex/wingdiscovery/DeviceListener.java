package lorviDex.wingdiscovery;

/** Handler for the responses to the discovery query. */
public interface DeviceListener
{
	/** @param p Info about a console that answered the query. */
	void onPacket(final DiscoveredDevice p);
}
