package lorviDex.message;

/**
 * A message a console model is told of. It is either a request (the console asks, or a request
 * that went out) or a reply carrying the console's answer; models take their state from replies.
 */
public abstract class DeviceMessage extends Message {

	/** Whether the message is a request rather than a reply; a reply unless the sender says so. */
	public boolean request;

	public DeviceMessage(MessageHeader header) {
		super(header);
	}

	public final boolean isRequest() {
		// False unless the sender has set it, so a message counts as a reply by default.
		return request;
	}
}
