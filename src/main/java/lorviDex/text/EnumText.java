package lorviDex.text;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Shows an integer property that counts through a fixed set of states as the text of its state:
 * value i reads as labels[i]. A value without a label reads as its number. Written text is stored
 * as the index of the matching label; text that is no label is not stored.
 */
public final class EnumText extends AbstractBinding<String, Integer> {

	private final String[] labels;

	public EnumText(Property<Integer> source, String[] labels) {
		super(source);
		this.labels = labels;
	}

	@Override
	public void setValue(String value, Object origin) {
		Integer index = toSource(value);
		if (index != null) {
			source.setValue(index, origin);
		}
	}

	@Override
	public void writeValue(String value, Object origin) {
		Integer index = toSource(value);
		if (index != null) {
			source.writeValue(index, origin);
		}
	}

	@Override
	protected Integer toSource(String value) {
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].equals(value)) {
				return i;
			}
		}
		return null;
	}

	@Override
	protected String fromSource(Integer value) {
		if (value == null) {
			return null;
		}
		int index = value;
		return index >= 0 && index < labels.length ? labels[index] : String.valueOf(index);
	}
}
