package lorviDex.dialogs;

import java.util.Map;

import lorviDex.app.Context;
import lorviDex.devson.DevsonValue;
import lorviDex.popup.Dialog;
import lorviDex.settings4.SettingsStore;

/**
 * The settings of a page's store, as a message dialog: each stored setting on a line of its own,
 * its key and value (a group of settings by its name only), read from the store when the dialog
 * is made; one button closes it.
 */
public class SettingsDialog extends Dialog
{
	public SettingsDialog(Context context, SettingsStore store)
	{
		super(context);
		setTitle("Settings");
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, DevsonValue> entry : store.read())
		{
			DevsonValue value = entry.getValue();
			text.append(entry.getKey());
			// A group shows its key only.
			if (!value.hasFlag(DevsonValue.TYPE_GROUP))
			{
				// A single item is printed bare, e.g. "gain: 5"; several items are printed as the
				// list itself.
				text.append(": ").append(value.items.size() == 1 ? value.items.get(0) : value.items);
			}
			text.append('\n');
		}
		setLabelText(text.toString());
		// The null action leaves the button with nothing to do but close the dialog.
		addButton("Close", null);
	}

	/** Builds the dialog and puts it on screen. */
	public void show()
	{
		// Nothing appears until this is called; building the dialog alone does not show it.
		buildMenu();
	}
}
