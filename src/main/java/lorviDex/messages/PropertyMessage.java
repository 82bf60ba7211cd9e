package lorviDex.messages;

import lorviDex.codec.ValueCodec;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;

/**
 * A parameter of a remote session: a named value ("command/address") that knows how its value
 * is written into the messages that carry it.
 */
public class PropertyMessage<T> extends DataAdapter<T> {
	private final ValueCodec codec;

	public PropertyMessage(Dispatcher hub, String name, T value, ValueCodec codec) {
		super(hub, name, value, null);
		this.codec = codec;
	}

	/** How the value is written into a message. */
	public final ValueCodec getCodec() {
		return codec;
	}
}
