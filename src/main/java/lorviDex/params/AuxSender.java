package lorviDex.params;

import lorviDex.hd.AuxInfo;
import lorviDex.processing.MeterWrapper;
import lorviDex.transport4.Transport;

/**
 * The meters of a gate (see {@link MeterWrapper}) on a console object that also sends data to the
 * console under its own message id: a subclass gives the id and how the bytes go out on the
 * console's transport, as itself, the source object of what it sends.
 */
public abstract class AuxSender extends MeterWrapper {

	public AuxSender(AuxInfo aux) {
		// The aux only goes to the meter wrapper; the sender keeps no field of its own.
		super(aux);
	}

	/** The id of the messages the object sends. */
	public abstract int sendId();

	/** Sends the bytes to the console over the transport. */
	public abstract void send(byte[] data, Transport<?, ?> transport);
}
