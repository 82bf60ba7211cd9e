package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.lists.StringList;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util.KeyedGroup;
import lorviDex.util.Labeled;
import lorviDex.widget3.BaseButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing strings; a click or long-click notifies the listener and then closes the popup.
 * The type parameter is the item type of a grouped list (see {@link #ListPopup(Context, List, Listener)}).
 */
public class ListPopup<T extends Labeled> extends AbstractPopup implements ClickListener, LongClickListener
{
	/** Told which item of which group was picked in a grouped list. */
	public interface Listener
	{
		/** @return whether the listener took the picked item */
		boolean selected(KeyedGroup<?> group, Labeled choice);
	}

	public final StringList list = new StringList(game);
	protected ClickListener clickListener;
	protected LongClickListener longClickListener;

	public ListPopup(Context game)
	{
		super(game);

		list.clickListener = this;
		list.setLongClickListener(this);

		addWidget(list);
	}

	public ListPopup(Context game, String title, ClickListener config)
	{
		this(game);
		clickListener = config;
		setTitle(title);
	}

	public ListPopup(Context game, String title, Object[] entries, ClickListener clickListener)
	{
		this(game);

		setTitle(title);

		// Entries are shown by toString; a null entry throws.
		String[] entryStrings = new String[entries.length];

		for(int i = 0; i<entries.length; i++)
		{
			entryStrings[i] = entries[i].toString();
		}

		setItems(entryStrings, clickListener);
	}

	/**
	 * Lists the items of the groups by their labels, group after group in the given order; a click
	 * tells the listener the item and the group it is in.
	 */
	public ListPopup(Context game, List<KeyedGroup<T>> groups, Listener listener)
	{
		this(game);

		List<String> labels = new ArrayList<>();
		List<KeyedGroup<T>> rowGroups = new ArrayList<>();
		List<T> rowItems = new ArrayList<>();
		for(KeyedGroup<T> group : groups)
		{
			for(T item : group.items)
			{
				labels.add(item.getLabel());
				rowGroups.add(group);
				rowItems.add(item);
			}
		}
		setItems(labels.toArray(new String[0]), index -> listener.selected(rowGroups.get(index), rowItems.get(index)));
	}

	public final void setItems(String[] items, ClickListener listener)
	{
		list.setStrings(items);
		clickListener = listener;
	}

	@Override
	public final void buildMenu()
	{
		// Without a long-click listener the buttons are made inactive before the popup is shown.
		if(longClickListener==null)
		{
			for(BaseButton button: list.getItems())
			{
				button.setActive(false);
			}
		}

		super.buildMenu();
	}

	public final void setSelectedIndex(int index)
	{
		list.select(index);
	}

	@Override
	protected float scaleHeight(float maxWidth, float maxHeight)
	{
		int itemCount = list.getItems().size();

		// Example: 3 items give 3·itemHeight + 4.5·padding, never more than maxHeight minus 3
		// paddings.
		return Math.min(itemCount * Metrics.itemHeight + itemCount * Metrics.padding * 1.5f, maxHeight - Metrics.padding * 3);
	}

	@Override
	protected void layoutContent(float contentX, float contentY, float contentWidth, float height)
	{
		list.setBounds(contentX, contentY, contentWidth, height);
	}

	@Override
	public void onClick(int index)
	{
		// clickListener must be set; the close happens after the callback.
		clickListener.onClick(index);
		close();
	}

	@Override
	public void onLongClick(int index)
	{
		if(longClickListener!=null)
		{
			longClickListener.onLongClick(index);
		}

		close();
	}
}
