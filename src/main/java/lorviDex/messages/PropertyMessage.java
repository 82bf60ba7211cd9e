package lorviDex.messages;

import lorviDex.change.ChangeListener;
import lorviDex.choice.Choices;
import lorviDex.codec.ValueCodec;
import lorviDex.convert.Converter;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;

/**
 * A parameter of a remote session: a named value ("command/address") that knows how its value
 * is written into the messages that carry it and read from the ones that bring it back. It keeps
 * the value type (number settings) or the items of the adapter it stands for.
 */
public class PropertyMessage<T> extends DataAdapter<T> {
	/**
	 * The codec is used only when a message brings bytes, so it must not be null if bytes can
	 * arrive.
	 */
	private final ValueCodec codec;
	private final ChangeListener settings;
	private final ListItem[] items;

	public PropertyMessage(Dispatcher hub, String name, T value, Converter<Object, T> converter, ValueCodec codec, ChangeListener settings, ListItem[] items) {
		super(hub, name, value, converter);
		this.codec = codec;
		this.settings = settings;
		this.items = items;
	}

	/** How the value is written into a message. */
	public final ValueCodec getCodec() {
		return codec;
	}

	@Override
	public Choices getValueType() {
		// This is null when the parameter was made without a settings listener.
		return settings == null ? null : settings.getConverter();
	}

	@Override
	public ListItem[] getChannels() {
		// The array is returned as held, and is null when none was given.
		return items;
	}

	/** A value a session message brought as bytes is read through the codec first. */
	@Override
	public void setMessage(Message message) {
		// Only a byte array goes through the codec. Any other value, null included, goes to
		// setFromRaw unchanged.
		setFromRaw(message.value instanceof byte[] ? codec.decode((byte[]) message.value) : message.value);
	}
}
