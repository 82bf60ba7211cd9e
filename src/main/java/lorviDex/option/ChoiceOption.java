/*
 * Selector row for an int stored under a name in a settings object. The selector works on a local
 * selected index seeded from the store, and it is bound to that index only when setOptions is
 * called. A change made by the user is written back only when checkAvailable allows it, and then
 * the listener runs.
 */
package lorviDex.option;

import lorviDex.data.DataAdapter;
import lorviDex.app.Context;
import lorviDex.choice.Choice;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.devson.DevsonObject;
import lorviDex.selector.DefaultSelector;
import lorviDex.stored.StoredInt;
import lorviDex.ui3.ClickListener;

public final class ChoiceOption extends OptionItem implements DataListener<Integer> {
	private ClickListener listener;
	private final Property<Integer> valueState;
	private final DefaultSelector group = new DefaultSelector(game);
	private final Property<Integer> selectedState = DataAdapter.ofValue(0);

	public ChoiceOption(Context context, String name, DevsonObject data) {
		this(context, new StoredInt(name, data));
	}

	private ChoiceOption(Context context, StoredInt valueSource) {
		super(context);
		setContent(group);
		valueState = valueSource;
		// The seed is set before the listener is added, so the stored value isn't written back to
		// itself.
		selectedState.setValue(valueSource.getValue(), this);
		selectedState.addListener(this);
	}

	@Override
	public final OptionItem setTitle(String title) {
		// The title is shown by the selector as well as by the row.
		group.setTitle(title);
		return super.setTitle(title);
	}

	public final ChoiceOption setOptions(lorviDex.choice.ChoiceOption<String>[] options) {
		group.bindSelection(selectedState, options);
		return this;
	}

	@Override
	public final void dataChanged(Integer data, Object source) {
		if (source == this) {
			if (listener != null) listener.onClick(0);
			return;
		}
		if (checkAvailable()) {
			valueState.setValue(data, this);
			if (listener != null) listener.onClick(0);
		}
	}
}
