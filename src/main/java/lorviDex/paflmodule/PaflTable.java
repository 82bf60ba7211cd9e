package lorviDex.paflmodule;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of PAFL entries a console may keep in its state store, each with a type and a value,
 * that encoder.SectionWriter fills in entry order. Nothing declares the entries, so each holds
 * the two values as read.
 */
public final class PaflTable
{
	/** The entries, in the order the console sends them. */
	public final List<Entry> entries = new ArrayList<>();

	public PaflTable(final int count)
	{
		for(int i = 0; i < count; i++)
			this.entries.add(new Entry());
	}

	/** One entry: its type and its value. */
	public static final class Entry
	{
		public final Property<Integer> type = DataAdapter.ofValue(0);
		public final Property<Integer> value = DataAdapter.ofValue(0);
	}
}
