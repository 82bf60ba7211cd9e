package lorviDex.strips;

import java.util.HashMap;
import java.util.Map;

import lorviDex.builder.NodeBuilder;
import lorviDex.params.ParamModel;
import lorviDex.wrap.OwnerContext;

/**
 * The strip of a bus device's channel: the names of its parameters, made from the channel the
 * builder builds (read when asked, as the builder moves on from channel to channel). The device's
 * session sends, syncs and finds them as "command/address" ({@link ParamModel#toKey}).
 * Nothing gives the console's numbers, so the command is the channel's place in the device's
 * channel list (its bus's offset and its index on the bus) and the address the order in which the
 * strip's builder first names the parameter (the same on every channel it builds).
 */
public class StandardStrip implements Strip, OwnerContext {
	protected final NodeBuilder<?> builder;
	private final Map<String, Integer> addresses = new HashMap<>();

	public StandardStrip(NodeBuilder<?> builder) {
		this.builder = builder;
	}

	@Override
	public String getKey() {
		return paramKey("on");
	}

	@Override
	public String getMixKey() {
		return paramKey("mix");
	}

	/** The channel's parameter of the name (e.g. "mix/fader"), as "command/address". */
	@Override
	public String paramKey(String name) {
		Integer address = addresses.computeIfAbsent(name, n -> addresses.size());
		return ParamModel.toKey(builder.spec.offset + builder.index, address);
	}
}
