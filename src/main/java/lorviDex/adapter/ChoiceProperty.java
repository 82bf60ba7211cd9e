package lorviDex.adapter;

import lorviDex.binding3.AbstractBinding;
import lorviDex.change.ChangeListener;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Shows a property that the console stores as text (a key such as "OFF" or "PRE") as the index of
 * that key in a fixed list. Reading gives the key's position, writing an index stores the key at
 * that position, so the order of the keys fixes the choice values. The choice list that labels the
 * indices is fetched from the converter on each use, so it may be set up after this property.
 */
public class ChoiceProperty extends AbstractBinding<Integer, String> {
	private final String[] keys;
	private final ChangeListener converter;
	/** Position given for a key that is not in the list (or no value yet); -1 when no key is the default. */
	public int defaultIndex = 0;

	public ChoiceProperty(Property<String> source, String[] keys, ChangeListener converter) {
		super(source);
		this.keys = keys;
		this.converter = converter;
	}

	/**
	 * A fixed choice list; null lists the keys themselves as the choices.
	 */
	public ChoiceProperty(Property<String> source, String[] keys, Choices choices) {
		// The list is built once here, and the lambda from fixed returns that same list on every
		// call.
		this(source, keys, fixed(choices != null ? choices
				: new AssistOption(source.getName(), ChoiceItem.fromLabels(keys))));
	}

	private static ChangeListener fixed(Choices choices) {
		return () -> choices;
	}

	public final String[] getKeys() {
		return keys;
	}

	/**
	 * Position of a key in the list, or -1 when it is not there.
	 */
	public final int indexOf(String key) {
		if (key != null) {
			for (int i = 0; i < keys.length; i++) {
				if (key.equals(keys[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public Choices getValueType() {
		// A null converter gives no value type. Otherwise the list is asked for on each call, so
		// it follows later changes.
		return converter == null ? null : converter.getConverter();
	}

	/**
	 * An index outside the list has no key to store and is dropped.
	 */
	@Override
	public void setValue(Integer value, Object origin) {
		if (inRange(value)) {
			super.setValue(value, origin);
		}
	}

	@Override
	public void writeValue(Integer value, Object origin) {
		// Same range check as setValue. toSource indexes the array directly, so an index outside
		// it must not reach it.
		if (inRange(value)) {
			super.writeValue(value, origin);
		}
	}

	private boolean inRange(Integer value) {
		// With three keys, for example, 0 to 2 pass, while null, -1 and 3 do not.
		return value != null && value >= 0 && value < keys.length;
	}

	@Override
	protected String toSource(Integer index) {
		return keys[index];
	}

	/**
	 * A key that is not in the list (or no value yet) reads as {@link #defaultIndex}: the first
	 * entry unless set otherwise, which most lists start with as their default ("OFF", "PRE", ...).
	 */
	@Override
	protected Integer fromSource(String key) {
		int index = indexOf(key);
		// With defaultIndex -1, an unknown key reads as -1, which setValue would then drop.
		return index >= 0 ? index : defaultIndex;
	}
}
