package lorviDex.address;

import lorviDex.host.HostElement;

/**
 * Addresses of a send of a console object: level, pan and enable, each followed by its link
 * address; the control is the element the send is controlled through.
 */
public abstract class SendAddressMap extends HostElement
{
	/** The element the send is controlled through. */
	protected final ControlHandle control;

	protected SendAddressMap(ControlHandle control)
	{
		this.control = control;
	}

	public final ControlHandle getControl()
	{
		return control;
	}

	public abstract int levelAddress();

	public abstract int levelLinkAddress();

	public abstract int panAddress();

	public abstract int panLinkAddress();

	public abstract int enableAddress();

	public abstract int enableLinkAddress();
}
