package lorviDex.address;

import lorviDex.host.ProcessorHost;
import lorviDex.host.HostElement;

/**
 * Addresses of a bus of a console object (base, level, pan, mute, solo, route, status, link,
 * delay, polarity, trim), bound to that object; the control is the element the bus is controlled
 * through.
 */
public abstract class BusAddressMap extends HostElement
{
	/** The element the bus is controlled through. */
	protected final ControlHandle control;

	protected BusAddressMap(ProcessorHost host, ControlHandle control)
	{
		// The element is bound to the host first. control is stored as given, with no null check.
		bind(host);
		this.control = control;
	}

	public final ControlHandle getControl()
	{
		return control;
	}

	/**
	 * Each address is fixed by the subclass for its console object.
	 */
	public abstract int busBaseAddress();

	public abstract int busLevelAddress();

	public abstract int busPanAddress();

	public abstract int busMuteAddress();

	public abstract int busSoloAddress();

	public abstract int busRouteAddress();

	public abstract int busStatusAddress();

	public abstract int busLinkAddress();

	public abstract int busDelayAddress();

	public abstract int busPolarityAddress();

	public abstract int busTrimAddress();
}
