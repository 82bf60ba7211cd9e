package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.layout8.DockLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.render.DeferredAction;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.CloseListener;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A message popup with a title and a row of answer buttons. A button closes the dialog and then
 * runs its action, which gets the button's position; a button without an action only closes it.
 */
public class Dialog extends MessagePopup
{
	/** Button ids start here, clear of the ids the popup menu uses itself (41 is Pin). */
	private static final int FIRST_BUTTON_ID = 1000;

	/**
	 * Labels and actions are parallel lists. The same index is the button's position, which the
	 * click action receives.
	 */
	private final List<String> buttonLabels = new ArrayList<>();
	private final List<ClickListener> buttonActions = new ArrayList<>();
	/** How many buttons sit at the left and at the right end of the row. */
	private int leftButtons;
	/**
	 * Plain buttons are inserted ahead of this many buttons at the end.
	 */
	private int rightButtons;

	public Dialog(Context context)
	{
		super(context);
		// A dialog shows only its text; the slider of the message popup stays hidden.
		sliderWidget.setVisible(false);
	}

	public Dialog(Context context, String message)
	{
		this(context);
		setLabelText(message);
	}

	/** Sets the message; returns this dialog, so its buttons can be added in the same statement. */
	@Override
	public Dialog setLabelText(String message)
	{
		super.setLabelText(message);
		return this;
	}

	/**
	 * Makes the dialog on the render thread, where widgets are made: a caller on another thread (such
	 * as the start's background check) waits until the frame being built is done and gets it then.
	 */
	public static Dialog create(Context context, String title, String message)
	{
		FutureTask<Dialog> task = new FutureTask<>(() -> {
			Dialog dialog = new Dialog(context, message);
			dialog.setTitle(title);
			return dialog;
		});
		// The task runs on the render thread, and the calling thread waits for it below.
		new DeferredAction(task).execute();
		try
		{
			// This blocks until the render thread has built the dialog.
			return task.get();
		}
		catch(InterruptedException | ExecutionException e)
		{
			// An interruption or an exception in the constructor is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** Builds the dialog and puts it on screen at once. */
	public static Dialog show(Context context, String title, String message)
	{
		Dialog dialog = create(context, title, message);
		// This fills the menu from the buttons added so far; buttons added later are not in it.
		dialog.buildMenu();
		return dialog;
	}

	public final Dialog setOnClose(CloseListener listener)
	{
		setCloseListener(listener);
		return this;
	}

	/**
	 * Adds a button after the ones added before, ahead of the right-hand buttons; the action may
	 * be null.
	 */
	public final Dialog addButton(String label, ClickListener action)
	{
		// This inserts before the right-hand buttons. For [A, R] with one right button, B goes to
		// 1, giving [A, B, R].
		int at = buttonLabels.size() - rightButtons;
		buttonLabels.add(at, label);
		buttonActions.add(at, action);
		return this;
	}

	/** Adds a button at the left end of the row, after the left-hand buttons added before. */
	public final Dialog addLeftButton(String label, ClickListener action)
	{
		// With [L1, A] and one left button, L2 goes to 1, giving [L1, L2, A].
		buttonLabels.add(leftButtons, label);
		buttonActions.add(leftButtons, action);
		// Plain buttons need no count of their own; they always land between the left and right
		// groups.
		leftButtons++;
		return this;
	}

	/** Adds a button at the right end of the row; later plain buttons go before it. */
	public final Dialog addRightButton(String label, ClickListener action)
	{
		buttonLabels.add(label);
		buttonActions.add(action);
		rightButtons++;
		return this;
	}

	/**
	 * The layout of what the dialog shows in its content area; by default the text over the
	 * (hidden) slider, as the message popup places them. Dialogs that show widgets of their own
	 * give their layout here.
	 */
	protected LayoutItem createContent()
	{
		// A zero gap leaves no space between the text and the slider.
		DockLayout layout = new DockLayout(0f);
		layout.setTopChild(labelText);
		layout.center = sliderWidget;
		return layout.getLayout();
	}

	@Override
	protected void layoutContent(float contentX, float contentY, float contentWidth, float height)
	{
		// The layout is built anew at each call from the current labelText and slider.
		createContent().setBounds(contentX, contentY, contentWidth, height);
	}

	@Override
	protected void fillMenu(MenuItem menu)
	{
		for(int i = 0; i < buttonLabels.size(); i++)
		{
			// Id 1000 plus the index maps back to the position in menuItemSelected.
			menu.addItemWithId(FIRST_BUTTON_ID + i, buttonLabels.get(i), "popup button", 0);
		}
	}

	@Override
	public void menuItemSelected(int itemId)
	{
		int position = itemId - FIRST_BUTTON_ID;
		// Ids outside the button range, such as Pin (41), go to the popup's own handling.
		if(position < 0 || position >= buttonActions.size())
		{
			super.menuItemSelected(itemId);
			return;
		}
		// The dialog is closed before the action runs, so the action runs with it already gone.
		close();
		ClickListener action = buttonActions.get(position);
		// A null action only closes the dialog.
		if(action != null)
		{
			action.onClick(position);
		}
	}
}
