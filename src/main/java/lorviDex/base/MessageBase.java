package lorviDex.base;

import lorviDex.host.ProcessorHost;

/**
 * A sender of messages to one object on the console. It stands for that object (id, channel, name
 * and path are the object's), so the request router can address replies and routes by it; a
 * subclass gives the id of the messages it sends.
 */
public abstract class MessageBase implements lorviDex.sources.IndexSource {

	/** The console object the messages go to. */
	protected final ProcessorHost host;

	public MessageBase(ProcessorHost host) {
		this.host = host;
	}

	/** Id of the messages this sender sends. */
	public abstract int messageId();

	public final ProcessorHost getHost() {
		return host;
	}

	@Override
	public int getId() {
		// Every identity value is read from the host on each call, so the request router addresses
		// replies to that console object.
		return host.getId();
	}

	@Override
	public int getChannelId() {
		return host.getChannelId();
	}

	@Override
	public String objectId() {
		return host.objectId();
	}

	@Override
	public String getName() {
		return host.getName();
	}
}
