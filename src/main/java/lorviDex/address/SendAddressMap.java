package lorviDex.address;

import lorviDex.hd.AuxInfo;
import lorviDex.processing.MeterWrapper;

/**
 * Addresses of a send of a console object: level, pan and enable, each followed by its link
 * address; the control is the element the send is controlled through. The iLive's factory
 * (mixer13.MixerFactory.createFilter) registers one as an input's gate, which the channel builders
 * (tap.MeterPanelBuilder) read as the gate's meters: so it is one, over the gate's sidechain filter
 * (the control, when it is one), with the plain meter keys of the sibling families' gates.
 */
public abstract class SendAddressMap extends MeterWrapper
{
	/** The element the send is controlled through. */
	protected final ControlHandle control;

	protected SendAddressMap(ControlHandle control)
	{
		// Only a sidechain filter reaches the meter wrapper. Any other handle, or null, gives it
		// null, while control keeps the handle as given.
		super(control instanceof AuxInfo ? (AuxInfo) control : null);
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
