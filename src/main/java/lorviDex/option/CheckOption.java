/*
 * On/off row for a boolean stored under a name in a settings object. The toggle and its On/Off
 * label work on a local value seeded from the store. A change made by the user reaches the store
 * only when checkAvailable allows it, and onChange runs after each accepted change.
 */
package lorviDex.option;

import lorviDex.data.DataAdapter;
import lorviDex.app.Context;
import lorviDex.bindings.BooleanStringBinding;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.devson.DevsonObject;
import lorviDex.stored.StoredBoolean;
import lorviDex.ui3.ClickListener;
import lorviDex.widget3.BindableButton;

public final class CheckOption extends OptionItem<BindableButton> implements DataListener<Boolean> {
	public ClickListener onChange;
	private final Property<Boolean> value;
	private final BindableButton toggle;

	public CheckOption(Context context, String name, DevsonObject data) {
		this(context, name, data, (byte) 0);
	}

	/** The byte parameter only tells this overload apart from the public one. */
	private CheckOption(Context context, String name, DevsonObject data, byte marker) {
		this(context, new StoredBoolean(name, data, false));
	}

	private CheckOption(Context context, StoredBoolean value) {
		super(context);
		this.value = value;
		var v = DataAdapter.ofValue(false);
		// The seed is set with this as the source, and before the listener is added, so the
		// initial value isn't treated as a user change.
		v.setValue(value.getValue(), this);
		toggle = new BindableButton(context, "");
		toggle.label.bindText(new BooleanStringBinding(v, "On", "Off"));
		setContent(toggle);
		toggle.bindValue(v);
		v.addListener(this);
	}

	@Override
	public final void dataChanged(Boolean data, Object source) {
		// A change made by this row itself only notifies onChange.
		if (source == this) {
			if (onChange != null) onChange.onClick(0);
			return;
		}
		if (checkAvailable()) {
			value.setValue(data, this);
			if (onChange != null) onChange.onClick(0);
		}
	}
}
