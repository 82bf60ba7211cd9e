package lorviDex.routing;

import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceItem;
import lorviDex.mixer7.ConsoleBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of the group (the kind of source, such as "Local" or "USB") of a channel's route slot,
 * read from the console's route table; the sources within the group are listed by
 * {@link ValueRange.ValueRangeSource}.
 */
public final class ValueCurve {

	/**
	 * Not instantiable; only the nested choice lists are used.
	 */
	private ValueCurve() {
	}

	/**
	 * The groups of a channel's route slot, each row of the slot's columns with the row index as
	 * its value, in table order. The list is read again on each use, so it follows the table.
	 */
	public static class ValueCurveSource extends ValueRange.RouteChoices {

		/** The groups are the same for every channel, so the channel only names the slot's owner. */
		public ValueCurveSource(ConsoleBase<?> console, Channel channel, int slot) {
			// The channel is not kept; only the console and the slot decide the groups.
			super(console, slot, "Group");
		}

		@Override
		protected final List<ChoiceItem> entries() {
			List<ChoiceItem> items = new ArrayList<>();
			RowSet<Track> columns = ValueRange.columns(console, slot);
			// Without a route table the list is empty, and RouteChoices then passes values through
			// unchanged.
			if (columns == null) {
				return items;
			}
			for (Row<Track> row : columns) {
				// The value is the row's index and the position is the list position, so the third
				// row sits at position 2 whatever its index.
				items.add(new ChoiceItem(row.name, row.index, items.size()));
			}
			return items;
		}
	}

	/** The group list of a route slot, under the name the track builders use. */
	public static final class Source extends ValueCurveSource {
		public Source(ConsoleBase<?> console, Channel channel, int slot) {
			super(console, channel, slot);
		}
	}

	/** The group list of a route slot, under the name the tap builders use. */
	public static final class Adapter extends ValueCurveSource {
		public Adapter(ConsoleBase<?> console, Channel channel, int slot) {
			super(console, channel, slot);
		}
	}
}
