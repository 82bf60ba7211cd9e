package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.popup.ListPopup;
import lorviDex.ui3.ClickListener;

/**
 * Popup listing a selector's options under display labels of their own; a click passes the row
 * index to the listener and closes the popup.
 */
public class OptionsDialog extends ListPopup {

	/**
	 * Row i shows labels[i]; a missing or null label falls back to the option's own label.
	 */
	public OptionsDialog(Context game, ChoiceOption<String>[] options, String[] labels, ClickListener listener) {
		super(game);
		String[] rows = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			// Labels may be null or shorter than the options; both cases fall back to the option's
			// label instead of throwing.
			String label = labels != null && i < labels.length ? labels[i] : null;
			rows[i] = label != null ? label : options[i].getLabel();
		}
		// Row positions match option positions, so the index the listener gets addresses the
		// options array directly.
		setItems(rows, listener);
	}
}
