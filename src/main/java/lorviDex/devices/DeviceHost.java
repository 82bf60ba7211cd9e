package lorviDex.devices;

import lorviDex.driver.CommandEncoder;
import lorviDex.driver.ForwardingSink;

/**
 * Something that follows the midi ports of a session: it hears when an input slot or an output
 * encoder appears or goes away. A device selector lists the ports; a device controller takes the
 * port whose serial it has stored.
 */
public interface DeviceHost {

	/** An input slot became available. */
	void onSinkAdded(ForwardingSink sink);

	/** An input slot went away. */
	void onSinkRemoved(ForwardingSink sink);

	/** An output encoder became available. */
	void onEncoderAdded(CommandEncoder<?> encoder);

	/** An output encoder went away. */
	void onEncoderRemoved(CommandEncoder<?> encoder);

	/** Offers an input slot to the host, as when it appears. */
	default void setDevice(ForwardingSink sink) {
		// Offering a slot is handled as the slot appearing, so a host only needs onSinkAdded to
		// cover both.
		onSinkAdded(sink);
	}

	/** Takes an input slot back from the host, as when it goes away. */
	default void clearDevice(ForwardingSink sink) {
		// Taking a slot back is handled as the slot going away, so onSinkRemoved covers both.
		onSinkRemoved(sink);
	}

	/** Offers an output encoder to the host, as when it appears. */
	default void setEncoder(CommandEncoder<?> encoder) {
		// Offering an encoder goes through onEncoderAdded, the same as the encoder appearing.
		onEncoderAdded(encoder);
	}

	/** Takes an output encoder back from the host, as when it goes away. */
	default void clearEncoder(CommandEncoder<?> encoder) {
		onEncoderRemoved(encoder);
	}
}
