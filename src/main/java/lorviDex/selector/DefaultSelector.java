package lorviDex.selector;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.menu.MenuList;
import lorviDex.widget3.BindableButton;

/**
 * Default selector - a default-styled selector.
 */
public class DefaultSelector extends OptionSelector<BindableButton> {

	/**
	 * Uses an empty title, so the dialog falls back to the value mapper's title when one exists.
	 */
	public DefaultSelector(Context context) {
		this(context, "");
	}

	public DefaultSelector(Context context, final String title) {
		super(context, title, new BindableButton(context, ""));
	}

	/**
	 * Binds the selector to a menu entry held by its key: it shows the option of the entry whose
	 * key the values' property holds (options are indexed like the values' entries), and picking an
	 * option writes the key of that entry to the property.
	 */
	public final void setValues(final MenuList.MenuValues values, final ChoiceOption<String>[] options) {
		final DataAdapter<Integer> index = DataAdapter.ofValue(values.getIndex());
		values.source.addListener((key, origin) -> {
			if (origin != index) {
				index.setValue(values.getIndex(), index);
			}
		});
		index.addListener((i, origin) -> {
			if (origin != index) {
				values.onIndexChanged(i, index);
			}
		});
		bindSelection(index, options);
	}

	/** Selects the option whose label is the key; an unknown key leaves the selection as it is. */
	public final void select(final String key) {
		if (options == null || selection == null) {
			return;
		}
		for (ChoiceOption<String> option : options) {
			if (key.equals(option.label)) {
				selection.setValue(option.index, this);
				return;
			}
		}
	}
}
