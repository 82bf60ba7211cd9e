/*
 * Builds each property through the static DataAdapter factory methods. Every adapter gets the one
 * hub given at construction and a converter from ConverterRegistry picked by value type. Booleans
 * become plain DataAdapters, strings become StringAdapters, and floats and ints with fixed choices
 * become NumberAdapters. Properties whose choices come from a ChangeListener become
 * ConverterNumberAdapters, which read their value type from that listener.
 */
package lorviDex.data;

import lorviDex.change.ChangeListener;
import lorviDex.convert.Converter;
import lorviDex.convert.ConverterRegistry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.observe.Property;

/**
 * default data construct factory
 *
 */
public class DefaultAdapterFactory implements AdapterFactory {
	protected final Dispatcher hub;

	/**
	 * Protected and not final, so a subclass can swap it; getFloatConverter returns this field,
	 * and createFloatWith and createFloatFrom both use it.
	 */
	protected Converter<Object, Float> floatConverter = ConverterRegistry.FLOAT;

	protected Converter<Object, Boolean> boolConverter = ConverterRegistry.BOOLEAN;

	protected Converter<Object, Integer> intConverter = ConverterRegistry.INTEGER;

	protected Converter<Object, String> stringConverter = ConverterRegistry.STRING;

	/**
	 * Creates a new instance.
	 *
	 * @param hub the hub passed to the created adapters
	 */
	public DefaultAdapterFactory(final Dispatcher hub) {
		this.hub = hub;
	}

	@Override
	public final Converter<Object, Float> getFloatConverter() {
		return floatConverter;
	}

	@Override
	public final Property<Boolean> createBoolean(final String name, final boolean defValue) {
		return DataAdapter.createValue(hub, name, defValue, boolConverter);
	}

	@Override
	public final Property<Float> createFloatWith(final String name, final float defValue, final Choices choices) {
		return DataAdapter.createNumber(hub, name, defValue, floatConverter, choices);
	}

	@Override
	public final Property<Float> createFloatFrom(final String name, final ChangeListener settings) {
		// Starts at 0 whatever the listener holds; each getValueType call then asks the listener
		// for its converter.
		return DataAdapter.createConvertedNumber(hub, name, 0f, floatConverter, settings);
	}

	@Override
	public final Property<Float> convertedProperty(final String name, final Converter<Object, Float> converter) {
		// Uses the caller's converter instead of floatConverter; the adapter starts at 0 and its
		// getValueType returns null.
		return DataAdapter.createNumber(hub, name, 0f, converter, (Choices) null);
	}

	@Override
	public final Property<Integer> createInt(final String name, final int defValue) {
		return createIntWith(name, defValue, (Choices) null);
	}

	@Override
	public final Property<Integer> createIntFrom(final String name, final int defValue, final ChangeListener settings) {
		return DataAdapter.createConvertedNumber(hub, name, defValue, intConverter, settings);
	}

	@Override
	public final Property<Integer> createIntWith(final String name, final int defValue, final Choices choices) {
		return DataAdapter.createNumber(hub, name, defValue, intConverter, choices);
	}

	@Override
	public final Property<String> createString(final String name, final String defValue, final ListItem[] items) {
		return DataAdapter.createText(hub, name, defValue, stringConverter, items);
	}
}
