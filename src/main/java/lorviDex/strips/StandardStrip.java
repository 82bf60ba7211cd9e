package lorviDex.strips;

import lorviDex.builder.NodeBuilder;
import lorviDex.wrap.OwnerContext;

/**
 * The strip of a bus device's channel: the names of its on switch and of its mix assignment, made
 * from the bus the builder builds and the channel's number on it (read when asked, as the builder
 * moves on from channel to channel). Nothing in the program gives the console's own names, so they
 * take the plain path form "prefix/number/on" and "prefix/number/mix".
 */
public class StandardStrip implements Strip, OwnerContext {
	protected final NodeBuilder<?> builder;

	public StandardStrip(NodeBuilder<?> builder) {
		this.builder = builder;
	}

	/** The path of the channel: its bus's short name and its one-based number on the bus. */
	protected String channelPath() {
		return builder.spec.prefix + "/" + (builder.index + 1);
	}

	@Override
	public String getKey() {
		return channelPath() + "/on";
	}

	@Override
	public String getMixKey() {
		return channelPath() + "/mix";
	}

	/** The channel's parameter of the name, in the same path form: "prefix/number/name". */
	@Override
	public String paramKey(String name) {
		return channelPath() + "/" + name;
	}
}
