/*
 * Dispatcher that turns property changes into Payload messages on the client's session: properties
 * holding a Float go to the inherited timer, and the rest are sent at once through handle.
 * setHandler must run before any send, because it fetches the session from the RemoteConnection
 * client. One shared Payload is reused for every send.
 */
package lorviDex.remote2;

import lorviDex.client.BaseClient;
import lorviDex.codec.ValueCodec;
import lorviDex.dispatch2.TimeoutDispatcher;
import lorviDex.messages.PropertyMessage;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.protocol.Payload;
import lorviDex.protocol.Payload.Entry;
import lorviDex.server.ClientSession;
import lorviDex.util.ByteStrings;

public class MessageSender extends TimeoutDispatcher {
	private ClientSession connection;
	private final Payload builder = new Payload();

	public MessageSender() {
		super(300 * 3 / 5);
		builder.clear();
	}

	@Override
	public void setHandler(BaseClient<?, ?> client, ConsoleBase<?> console) {
		super.setHandler(client, console);
		connection = ((RemoteConnection) client).getConnection();
	}

	@Override
	public final <T> void find(Property<T> property) {
		Object value = property.getValue();
		String name = property.getName();
		if (value instanceof Float)
			timer.put(name, property);
		else
			handle(property);
	}

	@Override
	public final void handle(Property<?> property) {
		PropertyMessage message = (PropertyMessage) property;
		Object realValue = message.getValue();
		// name has the form "command/address"
		int[] keys = ByteStrings.splitInts(message.getName(), '/');
		// For a name "7/12", the first key, 7, becomes the header index and the second, 12,
		// becomes the entry address.
		int cmd = keys[0], address = keys[1];
		// The lock stops concurrent callers from mixing entries in the shared payload, and
		// clearing it after the send leaves it empty for the next message.
		synchronized (builder) {
			builder.entries.add(createEntry(address, realValue, message));
			builder.header.setIndex(cmd);
			connection.send(builder);
			builder.entries.clear();
		}
	}

	private static Entry createEntry(int address, Object value, PropertyMessage<?> message) {
		ValueCodec codec = message.getCodec();
		byte[] data = codec.encode(value);
		return Entry.create(address, data, codec);
	}
}
