package lorviDex.bindings;

import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Keeps a list in step with a source string that is split by a separator. List
 * items are created and updated by the given {@link Converter}.
 */
public class SplitListBinding<T> implements DataListener<String> {

	/**
	 * Separator that splits dataProperty strings.
	 */
	protected final String separator;
	private final ObservableList<T> list;
	private final Converter<T> converter;


	/**
	 * Initializes a new instance of the {@link SplitListBinding} class.
	 *
	 * @param source
	 * 		Source dataProperty to read from.
	 * @param list
	 * 		List to keep in step with the source.
	 * @param separator
	 * 		Separator string to split individual string items by.
	 * @param converter
	 * 		Creates and updates list items from the string items.
	 */
	public SplitListBinding(Property<String> source, ObservableList<T> list, String separator,
													Converter<T> converter) {
		super();

		this.list = list;
		this.separator = separator;
		this.converter = converter;

		// The binding registers with the source here and never removes itself.
		source.addListener(this);
	}

	/**
	 * Updates, adds or removes list items to match the given strings.
	 */
	public void updateList(String[] items) {
		final int length = items.length;	// new size
		final int delta = length - this.list.size();	// change in size

		// Update values from source dataProperty.
		final int valueLength = Math.min(length, this.list.size());
		int item = 0;
		// Existing rows are merged in place so their objects can be kept; then rows are added or
		// removed at the end.
		for (int i = 0; i < valueLength; ++i) {
			this.list.set(i, converter.merge(
					list.get(i), items[item++]));
		}

		// Add/remove rows based on the number of items in the value.
		if (delta > 0) {
			for (int i = 0; i < delta; ++i) {
				this.list.add(converter.fromText(
						items[item++]));
			}
		}
		else if (delta < 0) {
			// Removes one row from the end for each missing item, so "a,b" after "a,b,c" drops the
			// last row.
			for (int i = delta; i < 0; ++i) {
				this.list.remove(this.list.size() - 1);
			}
		}
	}

	@Override
	public void dataChanged(String value, Object originator) {
		// An empty string clears the list, because split would give one empty item instead of
		// none.
		if (value.isEmpty()) {
			list.clear();
		}
		else {
			// The separator is a regular expression, as String.split requires.
			final String[] items = value.split(separator);
			this.updateList(items);
		}
	}

	public interface Converter<T> {

		T merge(T previousValue, String newTextValue);

		T fromText(String newTextValue);

	}

	/**
	 * Basic converter that just returns the string value as an object.
	 */
	public final static class IdentityConverter implements Converter {

		@Override
		public final Object merge(Object previousValue, String newTextValue) {
			return newTextValue;
		}

		@Override
		public final Object fromText(String newTextValue) {
			return newTextValue;
		}

	}

}
