package lorviDex.popup;

import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.groups.Group;
import lorviDex.lists.StringList;
import lorviDex.menu.MenuItem;
import lorviDex.observe.DataListener;
import lorviDex.ui3.Metrics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup that picks one menu entry out of entries listed by category: the categories on the left,
 * the entries of the selected category on the right. Categories keep the order they are first
 * seen in, entries the order they are given in. A click on an entry tells the listener the group
 * and the entry; the popup closes when the listener took it.
 *
 * @param <T> the entry type
 * @param <G> the group type the listener is told
 */
public class PickerPopup<T extends MenuItem, G> extends AbstractPopup implements DataListener<Integer>
{
	/** Told which entry of which group was picked. */
	public interface Listener<G>
	{
		/** @return whether the listener took the picked entry */
		boolean picked(G group, Object item);
	}

	/** The groups, one per category. */
	public final List<Group<T>> groups = new ArrayList<>();
	/** Index of the group whose entries are listed. */
	public final DataAdapter<Integer> selectedGroup = DataAdapter.ofValue(0);
	/** The entries of the selected group. */
	public final StringList itemList = new StringList(game);
	private final StringList groupList = new StringList(game);
	private final Listener<G> listener;

	public PickerPopup(Context game, List<T> items, Listener<G> listener)
	{
		super(game);
		this.listener = listener;

		// A LinkedHashMap keeps categories in first-seen order, and groups is filled in step with
		// it.
		Map<String, Group<T>> byCategory = new LinkedHashMap<>();
		for(T item : items)
		{
			Group<T> group = byCategory.get(item.category);
			if(group == null)
			{
				group = new Group<>(item.category);
				byCategory.put(item.category, group);
				groups.add(group);
			}
			group.add(item);
		}

		// The names are in the order of groups, so a row index in groupList is also an index into
		// groups.
		String[] names = new String[groups.size()];
		for(int i = 0; i < names.length; i++)
		{
			names[i] = groups.get(i).key;
		}
		groupList.setStrings(names);
		// Picking a row sets selectedGroup, and its listener then lists that group's entries.
		groupList.setSelectionHandler(selectedGroup);
		selectedGroup.addListener(this);
		itemList.clickListener = this::onItemClick;

		addWidget(groupList);
		addWidget(itemList);
		// selectedGroup starts at 0, so the first group is listed before any pick. With no items
		// there are no groups, and the list is cleared.
		showGroup(0);
	}

	@Override
	public final void dataChanged(Integer index, Object origin)
	{
		showGroup(index);
	}

	/** Lists the entries of the group with the given index. */
	private void showGroup(int index)
	{
		// An index with no group, for example any index when there are no categories, lists
		// nothing.
		if(index < 0 || index >= groups.size())
		{
			itemList.setStrings(new String[0]);
			return;
		}
		List<T> entries = groups.get(index).items;
		String[] labels = new String[entries.size()];
		for(int i = 0; i < labels.length; i++)
		{
			labels[i] = entries.get(i).label;
		}
		itemList.setStrings(labels);
	}

	@SuppressWarnings("unchecked")
	private void onItemClick(int position)
	{
		// Both indices are checked again, so a click against a stale selection does nothing.
		int index = selectedGroup.getValue();
		if(index < 0 || index >= groups.size())
		{
			return;
		}
		Group<T> group = groups.get(index);
		if(position < 0 || position >= group.items.size())
		{
			return;
		}
		// The listener is given the Group<T> itself. The cast to G is unchecked, so G must be a
		// type that Group<T> fits.
		if(listener.picked((G) group, group.items.get(position)))
		{
			// Only a taken pick closes the popup; on false it stays open for another pick.
			close();
		}
	}

	@Override
	public void dispose()
	{
		// Removing the listener first means a selection change after dispose no longer reaches
		// this popup.
		selectedGroup.removeListener(this);
		super.dispose();
	}

	@Override
	protected float scaleHeight(float maxWidth, float maxHeight)
	{
		// Rows are the larger of the category count and the biggest group. For example, 3
		// categories with at most 5 entries give 5 rows: 5 item heights plus 7.5 paddings, capped
		// at maxHeight minus 3 paddings.
		int rows = groups.size();
		for(Group<T> group : groups)
		{
			rows = Math.max(rows, group.items.size());
		}
		return Math.min(rows * Metrics.itemHeight + rows * Metrics.padding * 1.5f, maxHeight - Metrics.padding * 3);
	}

	@Override
	protected void layoutContent(float contentX, float contentY, float contentWidth, float height)
	{
		// Two equal columns with the gap between them. For example, width 410 and gap 10 give 200
		// each, and the item list starts 210 right of contentX.
		float half = (contentWidth - Metrics.gap) / 2f;
		groupList.setBounds(contentX, contentY, half, height);
		itemList.setBounds(contentX + half + Metrics.gap, contentY, half, height);
	}
}
