package lorviDex.links;

import lorviDex.lists.ListEntry;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.Objects;

/**
 * Mirrors the rows of a list parameter into an observable list of texts. Rows are replaced by
 * position, surplus rows at the end are removed, and a null value (the list was reset, to be
 * fetched again) empties the sink.
 */
public final class ListBinding implements DataListener<ListEntry>
{
	private final ObservableList<String> sink;

	/**
	 * Fills the sink from the current value at once and follows every later change.
	 *
	 * @param source The list parameter.
	 * @param sink   The list the rows are copied into.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public ListBinding(Property source, ObservableList<String> sink)
	{
		this.sink = sink;
		source.addListener(this);
		// The sink is filled at once, with a null origin. A null current value leaves it empty.
		dataChanged((ListEntry) source.getValue(), null);
	}

	@Override
	public void dataChanged(ListEntry value, Object origin)
	{
		if (value == null)
		{
			sink.clear();
			return;
		}
		// Example: with a sink of a,b,c and rows a,x, row 1 is replaced, c is removed and row 0 is
		// left untouched.
		int count = value.items.size();
		for (int i = 0; i < count; i++)
		{
			String row = value.items.get(i);
			// Only rows that differ are written, so listeners see changes, not a rebuild.
			if (i >= sink.size())
				sink.add(row);
			else if (!Objects.equals(row, sink.get(i)))
				sink.set(i, row);
		}
		// Rows are removed from the end, so the positions of earlier rows never shift for
		// listeners.
		while (sink.size() > count)
			sink.remove(sink.size() - 1);
	}
}
