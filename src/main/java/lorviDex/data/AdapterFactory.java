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
	 * @param name name
	 * @param defValue default value
	 * @param items list of predefined items
	 * @return new string construct
	 */
	Property<String> createString(String name, String defValue, ListItem... items);

	/**
	 * Keeps a property created by a factory attached to its source although nothing listens to it
	 * yet: a binding only subscribes while it has a listener, so a listener that does nothing is
	 * added and never removed.
	 */
	static <T> void attach(Property<T> property) {
		property.addListener((value, origin) -> {});
	}
}
