package lorviDex.data;

import lorviDex.change.ChangeListener;
import lorviDex.convert.Converter;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.observe.Property;

/**
 * basic data factory interface
 *
 */
public interface AdapterFactory {

	/**
	 * @return the float converter
	 */
	Converter<Object, Float> getFloatConverter();

	/**
	 * Creates a new boolean construct.
	 *
	 * @param name name
	 * @param defValue default value
	 * @return new boolean construct
	 */
	Property<Boolean> createBoolean(String name, boolean defValue);

	/**
	 * Creates a new float construct using a set of float number settings.
	 *
	 * @param name name
	 * @param numbers number settings
	 * @return new float construct
	 */
	default Property<Float> createFloat(final String name, final Choices numbers) {
		float defValue = 0;

		if (numbers != null) {
			defValue = numbers.toValue(numbers.getDefault());
		}

		return createFloatWith(name, defValue, numbers);
	}

	/**
	 * Creates a new float construct using a set of float number settings.
	 *
	 * @param name name
	 * @param defValue default value
	 * @param numbers number settings
	 * @return new float construct
	 */
	Property<Float> createFloatWith(String name, float defValue, Choices numbers);

	/** A float construct with the given default, as {@link #createFloatWith}. */
	default Property<Float> createFloat(String name, float defValue, Choices numbers) {
		return createFloatWith(name, defValue, numbers);
	}

	/** A float construct with the given default, as {@link #createFloatWith}. */
	default Property<Float> create(String name, float defValue, Choices numbers) {
		return createFloatWith(name, defValue, numbers);
	}

	/** An on/off construct; the name the channel builders use for {@link #createBoolean}. */
	default Property<Boolean> createSwitch(final String name, final boolean defValue) {
		return createBoolean(name, defValue);
	}

	/** An integer construct whose choices come from the listener; as {@link #createIntFrom}. */
	default Property<Integer> intParam(final String name, final int defValue, final ChangeListener settings) {
		return createIntFrom(name, defValue, settings);
	}

	/** A text construct; as {@link #createString}. */
	default Property<String> stringParam(final String name, final String defValue, final ListItem... items) {
		return createString(name, defValue, items);
	}

	/** A float construct; the name the channel builders use for {@link #createFloatWith}. */
	default Property<Float> createValue(final String name, final float defValue, final Choices numbers) {
		return createFloatWith(name, defValue, numbers);
	}

	/**
	 * @param name name
	 * @param settings change listener settings
	 * @return new float construct
	 */
	Property<Float> createFloatFrom(String name, ChangeListener settings);

	/**
	 * @param name name
	 * @param defValue default value
	 * @return new integer construct
	 */
	Property<Integer> createInt(String name, int defValue);

	/**
	 * @param name name
	 * @param defValue default value
	 * @param settings change listener settings
	 * @return new integer construct
	 */
	Property<Integer> createIntFrom(String name, int defValue, ChangeListener settings);

	/**
	 * An integer construct whose choices come from the given source, as createIntFrom.
	 */
	default Property<Integer> number(String name, int defValue, ChangeListener settings) {
		return createIntFrom(name, defValue, settings);
	}

	/** A float construct whose default is the default of the choices, as createFloat. */
	default Property<Float> createWithAssist(String name, Choices numbers) {
		return createFloat(name, numbers);
	}

	/** A float construct with the given default and number settings, as createFloatWith. */
	default Property<Float> createFloatControl(String name, float defValue, Choices numbers) {
		return createFloatWith(name, defValue, numbers);
	}

	/**
	 * A float construct with the given default and number settings, as createFloatWith.
	 */
	default Property<Float> decimal(String name, float defValue, Choices numbers) {
		return createFloatWith(name, defValue, numbers);
	}

	/** A boolean construct, as createBoolean. */
	default Property<Boolean> bool(String name, boolean defValue) {
		return createBoolean(name, defValue);
	}

	/** A float construct whose default is the default of the choices, as createFloat. */
	default Property<Float> choice(String name, Choices numbers) {
		return createFloat(name, numbers);
	}

	/** An integer construct with the given default and number settings, as createIntWith. */
	default Property<Integer> integer(String name, int defValue, Choices numbers) {
		return createIntWith(name, defValue, numbers);
	}

	/** An integer construct with the given default, as createInt. */
	default Property<Integer> create(String name, int defValue) {
		return createInt(name, defValue);
	}

	/** An integer construct with the given default and no number settings, as createInt. */
	default Property<Integer> createProperty(String name, int defValue) {
		return createInt(name, defValue);
	}

	/** An integer construct whose choices come from the given source, as createIntFrom. */
	default Property<Integer> createChoice(String name, int defValue, ChangeListener settings) {
		return createIntFrom(name, defValue, settings);
	}

	/**
	 * An integer construct that holds the given value; with a null name it has no address, so it
	 * is only shown.
	 */
	default Property<Integer> fixed(String name, int value) {
		return createInt(name, value);
	}

	/**
	 * @param name name
	 * @param defValue default value
	 * @param numbers number settings
	 * @return new integer construct
	 */
	Property<Integer> createIntWith(String name, int defValue, Choices numbers);

	/** An integer construct with the given value type, as {@link #createIntWith}. */
	default Property<Integer> createIntFrom(String name, int defValue, Choices numbers) {
		return createIntWith(name, defValue, numbers);
	}

	/**
	 * @param name name
	 * @param defValue default value
	 * @param items list of predefined items
	 * @return new string construct
	 */
	Property<String> createString(String name, String defValue, ListItem... items);

	/** A text construct, as {@link #createString}. */
	default Property<String> textProperty(String name, String defValue, ListItem... items) {
		return createString(name, defValue, items);
	}

	/**
	 * A float construct whose values the given converter makes from what the console sends (e.g.
	 * its whole numbers less one); it starts at 0 and has no value type.
	 */
	Property<Float> convertedProperty(String name, Converter<Object, Float> converter);

	/**
	 * Creates a boolean construct under the given path, as {@link #createBoolean} does.
	 *
	 * @param name name
	 * @param defValue default value
	 * @return new boolean construct
	 */
	default Property<Boolean> getProperty(String name, boolean defValue) {
		return createBoolean(name, defValue);
	}

	/** Creates a float construct under the given path, as {@link #createFloat} does. */
	default Property<Float> getProperty(String name, Choices numbers) {
		return createFloat(name, numbers);
	}

	/** A boolean construct under the given path, as {@link #createBoolean} (the mute-group slots). */
	default Property<Boolean> getOrCreate(String name, boolean defValue) {
		return createBoolean(name, defValue);
	}

	/**
	 * Keeps a property created by a factory attached to its source although nothing listens to it
	 * yet: a binding only subscribes while it has a listener, so a listener that does nothing is
	 * added and never removed.
	 */
	static <T> void attach(Property<T> property) {
		property.addListener((value, origin) -> {});
	}
}
