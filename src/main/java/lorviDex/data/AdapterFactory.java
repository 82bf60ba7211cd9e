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
	 * @param name name
	 * @param defValue default value
	 * @param numbers number settings
	 * @return new integer construct
	 */
	Property<Integer> createIntWith(String name, int defValue, Choices numbers);

	/**
	 * An integer construct whose number settings are asked from the listener, e.g. a lambda giving
	 * the choices of the current model; the same as {@link #createIntFrom}.
	 *
	 * @param name name
	 * @param defValue default value
	 * @param settings change listener settings
	 * @return new integer construct
	 */
	default Property<Integer> createIntWith(String name, int defValue, ChangeListener settings) { return createIntFrom(name, defValue, settings); }

	/**
	 * An integer construct whose choices come from the listener, e.g. a settings node that gives
	 * the labels of its source list; the same as {@link #createIntFrom}.
	 */
	default Property<Integer> converterParam(String name, int defValue, ChangeListener settings) { return createIntFrom(name, defValue, settings); }

	/**
	 * @param name name
	 * @param defValue default value
	 * @param items list of predefined items
	 * @return new string construct
	 */
	Property<String> createString(String name, String defValue, ListItem... items);

	// The same properties under the short names most consoles call, picked by the type of the
	// default value.
	default Property<Boolean> createProperty(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Integer> createProperty(String name, int defValue) { return createInt(name, defValue); }
	default Property<Integer> createProperty(String name, int defValue, Choices numbers) { return createIntWith(name, defValue, numbers); }
	default Property<Integer> createProperty(String name, int defValue, ChangeListener settings) { return createIntFrom(name, defValue, settings); }
	default Property<Float> createProperty(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	/** A float construct whose number settings are asked from the listener; the same as {@link #createFloatFrom}. */
	default Property<Float> createProperty(String name, ChangeListener settings) { return createFloatFrom(name, settings); }
	default Property<String> createProperty(String name, String defValue, ListItem... items) { return createString(name, defValue, items); }

	default Property<Boolean> property(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Integer> property(String name, int defValue) { return createInt(name, defValue); }
	default Property<Float> property(String name, Choices numbers) { return createFloat(name, numbers); }
	default Property<Float> property(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<String> property(String name, String defValue, ListItem... items) { return createString(name, defValue, items); }

	default Property<Boolean> create(String name, boolean defValue) { return createBoolean(name, defValue); }
	/** A float construct whose default comes from the number settings; the same as {@link #createFloat(String, Choices)}. */
	default Property<Float> create(String name, Choices numbers) { return createFloat(name, numbers); }
	default Property<Integer> create(String name, int defValue) { return createInt(name, defValue); }
	default Property<Integer> create(String name, int defValue, Choices numbers) { return createIntWith(name, defValue, numbers); }
	default Property<Float> create(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<String> create(String name, String defValue, ListItem... items) { return createString(name, defValue, items); }

	// The same properties under the names the console parameter code calls (console.params).
	default Property<Boolean> boolParam(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Integer> intParam(String name, int defValue) { return createInt(name, defValue); }
	/** An integer parameter whose value type is asked of settings each time it is needed. */
	default Property<Integer> intParam(String name, int defValue, ChangeListener settings) { return createIntFrom(name, defValue, settings); }
	default Property<Float> floatParam(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<String> stringParam(String name, String defValue, ListItem... items) { return createString(name, defValue, items); }
	default Property<Boolean> createSwitch(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Float> createValue(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<Float> createFloat(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<Integer> createChoice(String name, int defValue, ChangeListener settings) { return createIntFrom(name, defValue, settings); }

	// And under the names the console, channel and effect builders call.
	default Property<Boolean> bool(String name, boolean defValue) { return createBoolean(name, defValue); }
	/** A boolean construct bound to the path, e.g. a mute group switch; the same as {@link #createBoolean}. */
	default Property<Boolean> bind(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Boolean> createBoolControl(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Boolean> createBoolProperty(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Boolean> boolProperty(String name, boolean defValue) { return createBoolean(name, defValue); }
	default Property<Integer> intProperty(String name, int defValue) { return createInt(name, defValue); }
	default Property<Integer> createIntWithListener(String name, int defValue, ChangeListener settings) { return createIntFrom(name, defValue, settings); }
	default Property<Integer> createIntControl(String name, int defValue) { return createInt(name, defValue); }
	default Property<Integer> integer(String name, int defValue, Choices numbers) { return createIntWith(name, defValue, numbers); }
	default Property<Float> param(String name, Choices numbers) { return createFloat(name, numbers); }
	default Property<Float> decimal(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<Float> createFloatControl(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<Float> createFloatProperty(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<Float> createFloatValue(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	/** A float view of a console value, e.g. the global tap tempo period; the same as {@link #createFloatWith}. */
	default Property<Float> createMixView(String name, float defValue, Choices numbers) { return createFloatWith(name, defValue, numbers); }
	default Property<Integer> createIntValue(String name, int defValue) { return createInt(name, defValue); }
	default Property<String> textProperty(String name, String defValue, ListItem... items) { return createString(name, defValue, items); }
	default Property<String> createText(String name, String defValue, ListItem... items) { return createString(name, defValue, items); }

	/**
	 * Keeps a property created by a factory attached to its source although nothing listens to it
	 * yet: a binding only subscribes while it has a listener, so a listener that does nothing is
	 * added and never removed.
	 */
	static <T> void attach(Property<T> property) {
		property.addListener((value, origin) -> {});
	}
}
