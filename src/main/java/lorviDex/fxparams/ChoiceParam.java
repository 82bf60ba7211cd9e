package lorviDex.fxparams;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Shows a text value of the console (e.g. the model name "HALL") as its position in a fixed name
 * list, and writes a position back as the name at that position.
 */
public class ChoiceParam extends AbstractBinding<Integer, String> {
	private final String[] names;
	private final Choices type;
	/** Position given for a name that is not in the list; -1 when no name is the default. */
	public int defaultIndex = 0;

	/**
	 * @param type value type shown for the choice; null lists the names themselves
	 */
	public ChoiceParam(Property<String> source, String[] names, Choices type) {
		super(source);
		this.names = names;
		this.type = type != null ? type : new AssistOption(source.getName(), ChoiceItem.fromLabels(names));
	}

	@Override
	public Choices getValueType() {
		return type;
	}

	/** Positions outside the list are clamped to its ends. */
	@Override
	protected String toSource(Integer index) {
		if (names.length == 0) {
			return null;
		}
		int i = index == null ? 0 : Math.max(0, Math.min(names.length - 1, index));
		return names[i];
	}

	/** A name that is not in the list counts as position {@link #defaultIndex}. */
	@Override
	protected Integer fromSource(String name) {
		if (name != null) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equalsIgnoreCase(name)) {
					return i;
				}
			}
		}
		return defaultIndex;
	}
}
