package lorviDex.routing6;

import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;

public final class EntryBuilder {
	private final ConsoleBase<?> source;

	public EntryBuilder(ConsoleBase<?> source) {
		this.source = source;
	}

	/**
	 * Build a row of entries based on the specified channel information.
	 *
	 * <p>This reads the channels that match the {@code rc} and adds them
	 * to a new {@link Row} along with entries for their stereo right-hand-side.
	 *
	 * @param tag the tag of the new row
	 * @param rc the route whose channels are listed
	 * @param frozen frozen state applied to mono entries
	 * @return the new row
	 */
	public final Row<Track> buildEntries(int tag, BusRouteConfig rc, boolean frozen) {
		Row<Track> entries = new Row<>(rc.name, tag);
		int index = 0;
		for (Channel ch : source.createPresenter(rc)) {
			// The index advances once per cell, so a stereo channel uses two consecutive indices.
			// For example, two stereo channels give 0 to 3.
			Track entry = new Track(index++);
			// Only mono entries take the frozen flag; stereo pairs keep the Track default.
			if (!rc.stereo) {
				entry.frozen = frozen;
			}
			entry.label = ch.config.name.getValue();
			entry.source = ch;
			entry.pipeline = ch.sourceLeft;
			entries.cells.add(entry);

			if (rc.stereo) {
				Track rightEntry = new Track(index++);
				// The right label is built from the bare name before the left label is suffixed,
				// so it reads "X R" and not "X L R".
				rightEntry.label = entry.label + " R";
				entry.label = entry.label + " L";

				rightEntry.source = ch;
				rightEntry.pipeline = ch.sourceRight;
				entries.cells.add(rightEntry);
			}
		}
		return entries;
	}
}
