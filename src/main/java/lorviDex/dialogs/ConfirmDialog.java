package lorviDex.dialogs;

import lorviDex.app.Context;
import lorviDex.popup.Dialog;

/**
 * A question with answer buttons, e.g. "Yes" and "No": the message dialog of the popup package,
 * under the name the setup pages ask their confirmations with. Each answer closes the dialog and
 * then runs its action, if it has one.
 */
public class ConfirmDialog extends Dialog
{
	public ConfirmDialog(Context context)
	{
		// Adds no behaviour of its own; everything comes from Dialog.
		super(context);
	}
}
