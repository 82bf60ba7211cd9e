package lorviDex.routing;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of a channel's source, read from the console's route table.
 *
 * <p>A route slot of a channel is a source (the cell within a group of the table) and an optional
 * group (the row); see {@link lorviDex.channel6.InputRouting#setSource(Property, Property)}.
 * {@link ValueRangeSource} lists the sources a slot can take and {@link ValueCurve.ValueCurveSource}
 * the groups. The lists are read again on each use, so they follow the table and the selected
 * group.</p>
 */
public final class ValueRange {

	private ValueRange() {
	}

	/**
	 * The columns (groups of source cells) of the console's route table for the slot, or null when
	 * the console has no route table.
	 */
	static RowSet<Track> columns(ConsoleBase<?> console, int slot) {
		// The table is asked for on every lookup, so each entries() call reads it afresh.
		TableModel table = console.createRouteConfig();
		if (table == null) {
			return null;
		}
		return table.getColumns(slot);
	}

	/**
	 * The group that the channel's route slot has selected, or null when the slot has no group
	 * property (its sources are then looked up across all groups, as the track router does).
	 */
	static Row<Track> selectedGroup(RowSet<Track> columns, Channel channel, int slot) {
		// No channel or config means no selected group, so the sources of every group are listed.
		if (channel == null || channel.config == null) {
			return null;
		}
		Binding[] routes = channel.config.buildRoutes();
		// A slot outside the channel's routes yields no group rather than an exception.
		if (slot < 0 || slot >= routes.length) {
			return null;
		}
		Property<Integer> group = routes[slot].getEnd();
		// An unset group property counts as no group.
		if (group == null || group.getValue() == null) {
			return null;
		}
		// The row is looked up by the group property's value.
		return columns.findRow(group.getValue());
	}

	/** Text of a source cell: its label with the side ("Kick L"), after the group's label when given. */
	static String describe(Track cell, Row<Track> row) {
		// A label "Kick" with prefix "L" gives "Kick L"; with a null or empty prefix, "Kick"
		// alone.
		String text = cell.prefix == null || cell.prefix.isEmpty() ? cell.label : cell.label + " " + cell.prefix;
		if (row != null && row.label != null) {
			// With a row labelled "Local" this gives "Local Kick L".
			return row.label + " " + text;
		}
		return text;
	}

	/**
	 * A choice list read from the console's route table each time it is used, so it follows the
	 * table and the channel's selection. While the table gives no entries, values pass through
	 * unchanged as with a plain scale.
	 */
	public abstract static class RouteChoices extends Choices {
		protected final ConsoleBase<?> console;
		protected final int slot;

		protected RouteChoices(ConsoleBase<?> console, int slot, String name) {
			super(0.0F);
			this.console = console;
			this.slot = slot;
			this.name = name;
		}

		/** The entries as the table gives them now, in list order. */
		protected abstract List<ChoiceItem> entries();

		/** The current list, or null while it has no entries. */
		public final AssistOption current() {
			// Every override below calls this and rebuilds the list from the table, so two calls
			// may see different lists.
			List<ChoiceItem> items = entries();
			if (items.isEmpty()) {
				return null;
			}
			return new AssistOption(name, items.toArray(new ChoiceItem[0]));
		}

		@Override
		public final ChoiceItem[] getItems() {
			AssistOption list = current();
			// Null stands for an empty list, not an empty array.
			return list == null ? null : list.getItems();
		}

		@Override
		public final float toNormalized(float value) {
			AssistOption list = current();
			// With no entries, the plain Choices mapping of the base class applies.
			return list == null ? super.toNormalized(value) : list.toNormalized(value);
		}

		@Override
		public final float fromNormalized(float normalized) {
			AssistOption list = current();
			return list == null ? super.fromNormalized(normalized) : list.fromNormalized(normalized);
		}

		@Override
		public final int indexOf(float value) {
			AssistOption list = current();
			return list == null ? super.indexOf(value) : list.indexOf(value);
		}

		@Override
		public final float quantize(float normalized) {
			AssistOption list = current();
			return list == null ? super.quantize(normalized) : list.quantize(normalized);
		}

		@Override
		public final String formatValue(float normalized) {
			AssistOption list = current();
			return list == null ? super.formatValue(normalized) : list.formatValue(normalized);
		}

		@Override
		public final String formatWithUnit(float normalized) {
			// No unit is added; the text is the same as formatValue.
			return formatValue(normalized);
		}
	}

	/**
	 * The sources of a channel's route slot: each cell of the slot's columns with the cell index as
	 * its value. With a group selected only that group's cells are listed; otherwise the cells of
	 * all groups in table order, labelled with their group, so a list position lines up with the
	 * position of the source in the table.
	 */
	public static class ValueRangeSource extends RouteChoices {
		protected final Channel channel;

		public ValueRangeSource(ConsoleBase<?> console, Channel channel, int slot) {
			super(console, slot, "Source");
			this.channel = channel;
		}

		@Override
		protected final List<ChoiceItem> entries() {
			List<ChoiceItem> items = new ArrayList<>();
			RowSet<Track> columns = columns(console, slot);
			if (columns == null) {
				return items;
			}
			// Read once per call, so the filter and the labels below agree.
			Row<Track> group = selectedGroup(columns, channel, slot);
			for (Row<Track> row : columns) {
				// The rows are compared by reference with the row findRow returned.
				if (group != null && row != group) {
					continue;
				}
				for (Track cell : row.cells) {
					// The group's label is added only when all groups are listed, so the cells of
					// different groups can be told apart.
					items.add(new ChoiceItem(describe(cell, group == null ? row : null), cell.index, items.size()));
				}
			}
			return items;
		}
	}

	/** The source list of a route slot, under the name the track builders use. */
	public static final class Source extends ValueRangeSource {
		public Source(ConsoleBase<?> console, Channel channel, int slot) {
			super(console, channel, slot);
		}
	}

	/** The source list of a route slot, under the name the tap builders use. */
	public static final class Adapter extends ValueRangeSource {
		public Adapter(ConsoleBase<?> console, Channel channel, int slot) {
			super(console, channel, slot);
		}
	}
}
