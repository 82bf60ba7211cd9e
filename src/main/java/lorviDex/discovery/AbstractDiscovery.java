package lorviDex.discovery;

import lorviDex.connection2.ServerConnection;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.DevsonObject;
import lorviDex.net2.HostnameAnnouncer;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;
import lorviDex.ping.InterfaceInfo;
import lorviDex.ping.NetUtil;

import java.net.InetAddress;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages listener subscriptions and interface configuration for device discovery.
 */
public abstract class AbstractDiscovery implements ServiceListener
{
	/**
	 * Copy-on-write so listeners can be added while a notification loop is running.
	 */
	private final List<ServiceListener> listeners = new CopyOnWriteArrayList<>();

	protected String nicName;

	public AbstractDiscovery(DevsonObject opts)
	{
		// Null when no "nic" option is given; the interface lookup receives that null as the
		// selection.
		nicName = opts.getString("nic", null);
	}

	/**
	 * Only server connections can subscribe, although the list holds any ServiceListener.
	 */
	public final void addListener(ServerConnection handler)
	{
		listeners.add(handler);
	}

	/**
	 * Starts the mDNS queries of the announcer on the configured interface, as
	 * {@link #applyTo(HostnameAnnouncer)}; a failure is reported to the listeners instead of thrown.
	 */
	protected final void addListener(HostnameAnnouncer announcer)
	{
		try
		{
			applyTo(announcer);
		}
		catch (NetworkException e)
		{
			onAdded(e.getMessage());
		}
	}

	/**
	 * Each event is forwarded to every listener in the order they were added.
	 */
	@Override
	public final void onAdded(DeviceInfo inst)
	{
		for (ServiceListener listener : this.listeners)
			listener.onAdded(inst);
	}

	@Override
	public final void onRemoved(DeviceInfo mdns)
	{
		for (ServiceListener listener : this.listeners)
			listener.onRemoved(mdns);
	}

	/**
	 * A device (a DeviceInfo) or a message (anything else, as its text) that the discovery was
	 * told about, as {@link #onAdded(DeviceInfo)} and {@link #onAdded(String)}.
	 */
	public void onAdded(Object item)
	{
		if (item instanceof DeviceInfo)
			onAdded((DeviceInfo) item);
		else
			onAdded(String.valueOf(item));
	}

	/** As {@link #onAdded(Object)}, for a device or message that is withdrawn. */
	public void onRemoved(Object item)
	{
		if (item instanceof DeviceInfo)
			onRemoved((DeviceInfo) item);
		else
			onRemoved(String.valueOf(item));
	}

	@Override
	public final void onAdded(String name)
	{
		for (ServiceListener listener : this.listeners)
			listener.onAdded(name);
	}

	@Override
	public final void onRemoved(String name)
	{
		for (ServiceListener listener : this.listeners)
			listener.onRemoved(name);
	}

	/**
	 * Whether the discovery receives multicast traffic, so the platform has to let it through
	 * (e.g. a multicast lock); not by default.
	 */
	public boolean usesMulticast()
	{
		return false;
	}

	public abstract void start() throws NetworkException;

	public void startFrom(DeviceInfo device)
	{
		startOn(device.getTarget());
	}

	public abstract void startOn(HostTarget target);

	public abstract void restart();

	public abstract void resume();

	public abstract void shutdown();

	public boolean isAvailable()
	{
		return false;
	}

	/** Whether the configured network interface can be found, so the discovery can start. */
	public boolean isReady()
	{
		try
		{
			return interfaceInfo() != null;
		}
		catch (SocketException e)
		{
			return false;
		}
	}

	/**
	 * Rereads the interfaces on every call; the result can be null.
	 */
	public final InterfaceInfo interfaceInfo() throws SocketException
	{
		return NetUtil.findInterface(this.nicName);
	}

	/**
	 * Applies network interface configuration to an announcer
	 *
	 * @throws NetworkException if interface configuration fails
	 */
	protected final void applyTo(HostnameAnnouncer announcer) throws NetworkException
	{
		// A null result and a SocketException both end as NetworkException, so callers handle a
		// single type.
		final InterfaceInfo iface;
		try
		{
			iface = NetUtil.findInterface(this.nicName);
			if (iface == null)
				throw new NetworkException("No network interface found - check connection");
		}
		catch (SocketException e)
		{
			throw new NetworkException("Network not found, check connection");
		}

		// An interface entry without its NetworkInterface cannot be used for mDNS announcing.
		if (iface.netInterface == null)
			throw new NetworkException("No network interface found - required for mDNS");

		announcer.join(iface.netInterface);
	}

	/**
	 * Returns the interface's broadcast address rather than a unicast address, or null when no
	 * interface matches.
	 */
	protected final InetAddress localAddress() throws SocketException
	{
		final InterfaceInfo info = NetUtil.findInterface(this.nicName);
		return info == null? null: info.broadcast;
	}
}
