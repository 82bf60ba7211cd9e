package lorviDex.messages;

/**
 * Text helpers for the messages of the remote protocol.
 */
public final class MessageUtils {

	private MessageUtils() {
	}

	/** The channel a message is addressed to, as shown in status texts, e.g. "channel 3". */
	public static String describe(int channel) {
		// There is no range check: zero or negative numbers are shown as given.
		return "channel " + channel;
	}
}
