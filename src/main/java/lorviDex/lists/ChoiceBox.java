package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.choice.Choice;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.ListPopup;
import lorviDex.ui3.ClickListener;
import lorviDex.widget3.BindableButton;

/**
 * A button showing the option picked by an index property; a tap lists the options, and picking
 * one sets the property to its position in the list. Without options a tap goes to the click
 * listener, if one is set.
 */
public class ChoiceBox extends BindableButton {
	private final String title;
	private Property<Integer> index;
	private Choice<?>[] options = new Choice<?>[0];
	private ClickListener onClick;
	/**
	 * A single listener instance is kept so the same object can be removed when the property is
	 * replaced or the box is disposed.
	 */
	private final DataListener<Integer> indexListener = (value, origin) -> refreshLabel();

	public ChoiceBox(Context context, String title) {
		super(context, "");
		this.title = title;
	}

	/** The options listed and the property holding the position of the one picked. */
	public void setOptions(Property<Integer> index, Choice<?>[] options) {
		// The box detaches from the old property first, or that property's changes would keep
		// relabelling this box.
		if (this.index != null) {
			this.index.removeListener(indexListener);
		}
		this.index = index;
		this.options = options;
		// index must not be null here.
		index.addListener(indexListener);
		refreshLabel();
	}

	/** What a tap does while there are no options to list. */
	public void setOnClick(ClickListener onClick) {
		this.onClick = onClick;
	}

	private void refreshLabel() {
		Integer at = index != null ? index.getValue() : null;
		// A null, negative or too large index shows an empty label, e.g. index 3 with three
		// options.
		label.setText(at != null && at >= 0 && at < options.length ? options[at].getLabel() : "");
	}

	@Override
	public void onClick(int slot) {
		// The base click runs first, whether or not there are options.
		super.onClick(slot);
		if (options.length == 0) {
			if (onClick != null) {
				onClick.onClick(slot);
			}
			return;
		}
		String[] labels = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			labels[i] = options[i].getLabel();
		}
		// Options are non-empty only after setOptions, so index is set here. The pick is written
		// with this box as origin, and the label follows through indexListener.
		new ListPopup<>(game, title, labels, picked -> index.setValue(picked, this)).buildMenu();
	}

	@Override
	public void dispose() {
		if (index != null) {
			index.removeListener(indexListener);
		}
		super.dispose();
	}
}
