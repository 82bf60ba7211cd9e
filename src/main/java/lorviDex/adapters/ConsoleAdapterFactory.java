package lorviDex.adapters;

import lorviDex.change.ChangeListener;
import lorviDex.choice.Choices;
import lorviDex.codec.ValueCodec;
import lorviDex.convert.Converter;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.messages.PropertyMessage;
import lorviDex.observe.Property;

/**
 * Adapter factory of the bus devices, whose session (remote2.MessageSender, RemoteConnection)
 * sends and finds every parameter as a {@link PropertyMessage} named "command/address": it makes
 * each construct as one, with the default converters and the codec of its type.
 */
public final class ConsoleAdapterFactory implements AdapterFactory {
	private final Dispatcher hub;

	public ConsoleAdapterFactory(final Dispatcher dispatcher) {
		hub = dispatcher;
	}

	@Override
	public Converter<Object, Float> getFloatConverter() {
		return ConverterRegistry.FLOAT;
	}

	@Override
	public Property<Boolean> createBoolean(final String name, final boolean defValue) {
		return new PropertyMessage<>(hub, name, defValue, ConverterRegistry.BOOLEAN, ValueCodec.Text.BOOLEAN, null, null);
	}

	@Override
	public Property<Float> createFloatWith(final String name, final float defValue, final Choices numbers) {
		// The numbers are captured, so the same list is returned on every call.
		return createFloatFrom(name, defValue, ConverterRegistry.FLOAT, () -> numbers);
	}

	@Override
	public Property<Float> createFloatFrom(final String name, final ChangeListener settings) {
		// Starts from a default of 0, with the plain float converter.
		return createFloatFrom(name, 0f, ConverterRegistry.FLOAT, settings);
	}

	@Override
	public Property<Float> convertedProperty(final String name, final Converter<Object, Float> converter) {
		// A custom converter comes with a default of 0 and no settings.
		return createFloatFrom(name, 0f, converter, null);
	}

	private Property<Float> createFloatFrom(final String name, final float defValue, final Converter<Object, Float> converter, final ChangeListener settings) {
		// Every float shares the float text codec; only the converter, default and settings
		// differ.
		return new PropertyMessage<>(hub, name, defValue, converter, ValueCodec.Text.FLOAT, settings, null);
	}

	@Override
	public Property<Integer> createInt(final String name, final int defValue) {
		// Null numbers give a settings lambda that returns null, not null settings.
		return createIntWith(name, defValue, null);
	}

	@Override
	public Property<Integer> createIntFrom(final String name, final int defValue, final ChangeListener settings) {
		return new PropertyMessage<>(hub, name, defValue, ConverterRegistry.INTEGER, ValueCodec.Text.INT, settings, null);
	}

	@Override
	public Property<Integer> createIntWith(final String name, final int defValue, final Choices numbers) {
		// The cast gives the lambda its target type.
		return createIntFrom(name, defValue, (ChangeListener) () -> numbers);
	}

	@Override
	public Property<String> createString(final String name, final String defValue, final ListItem... items) {
		// Strings are the only kind that carry items; their settings stay null.
		return new PropertyMessage<>(hub, name, defValue, ConverterRegistry.STRING, ValueCodec.Text.STRING, null, items);
	}
}
