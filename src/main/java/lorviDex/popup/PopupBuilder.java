package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.page.PopupHost;
import lorviDex.blocks.BlockFactory;
import lorviDex.items.ListItem;
import lorviDex.ui3.CloseListener;
import lorviDex.ui4.ComponentView;
import lorviDex.ui4.TextEnteredListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects title, message, items and flags, and passes them to the host input view on show.
 */
public final class PopupBuilder
{
	private final Context context;
	private final PopupHost host;
	private final List<ListItem> items = new ArrayList<>();
	public String title, message, detail;

	public String okLabel = "Ok";

	public boolean dismissable;

	public CloseListener closeListener;

	/**
	 * Kind of keyboard the text wants (platform input-type flags, e.g. 8 or 16 from the callers);
	 * a host without a soft keyboard, like the desktop one, has no use for it.
	 */
	public int inputType;

	public PopupBuilder(Context context, PopupHost host)
	{
		this.context = context;
		this.host = host;

		// Message starts out empty instead of null.
		message = "";
	}

	public final PopupBuilder addItem(int pinId)
	{
		return addItem(new BlockFactory(pinId));
	}

	public final PopupBuilder addItem(ListItem listItem)
	{
		items.add(listItem);
		return this;
	}

	public final PopupBuilder setInputType(int inputType)
	{
		this.inputType = inputType;
		return this;
	}

	/**
	 * Makes the host input view and hands it what was collected, as show does, but leaves it
	 * closed; the caller opens it.
	 */
	public final ComponentView build(TextEnteredListener doneListener)
	{
		ComponentView view = host.createInputDialog(context, title, message, detail, okLabel);

		// Items are passed to the view as they are, without a copy, at show time.
		view.setItems(items);
		view.setTextListener(doneListener);
		view.setCloseListener(closeListener);
		view.setDismissable(dismissable);

		return view;
	}

	public final ComponentView show(TextEnteredListener doneListener)
	{
		ComponentView view = build(doneListener);
		view.show();

		return view;
	}
}
