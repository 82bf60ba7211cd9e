package lorviDex.midi;

import java.util.ArrayList;
import java.util.List;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.option.Entry;

/**
 * The midi map of a channel: its entries, each holding a {@link MidiMessage} (the message number
 * and the parameter its values go to). A new map is empty; nothing in the program fills it yet.
 */
public final class MidiMap {
	private final List<Entry> entries = new ArrayList<>();

	/** The entries of the map; they are the same whichever console handles them. */
	public List<Entry> entries(ConsoleBase<?> console) {
		// The console is not read; every caller gets this same live list.
		return entries;
	}
}
