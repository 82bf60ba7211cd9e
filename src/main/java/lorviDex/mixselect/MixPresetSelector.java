package lorviDex.mixselect;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.selector.DefaultSelector;

/**
 * Selector of the mix a mix preset is for: its options stand for channels and buses of the
 * console, so each is shown by its own label (the name of what it stands for).
 */
public final class MixPresetSelector extends DefaultSelector {
	/** The console the mixes belong to. */
	public ConsoleBase<?> console;

	public MixPresetSelector(Context context, String title) {
		super(context, title);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ChoiceOption<String> selectIndex(final int _index) {
		// The incoming index goes through indexMap to the option index checked below.
		final int index = indexMap.toIndex(_index);
		// No options or out of range: returns null and leaves the position and label unchanged.
		if (options == null || index < 0 || index >= options.length) {
			return null;
		}
		position = index;
		final ChoiceOption<?> option = options[index];
		control.setLabelText(option.getLabel());
		return (ChoiceOption<String>) option;
	}
}
