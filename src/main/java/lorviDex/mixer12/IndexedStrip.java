/*
 * Maps a row and column to preamp settings: row 1 indexes the host strips directly, row 0 with
 * columns 0 to 3 reaches strips 48 to 51 (column 2 gives strip 50), and anything else gets empty
 * settings.
 */
package lorviDex.mixer12;

import lorviDex.channel5.Channel;
import lorviDex.mixer11.Mixer;
import lorviDex.mixer7.PreampSettings;

public final class IndexedStrip extends StripBase {
	public IndexedStrip(Mixer console, Channel strip, int index) {
		super(console, strip, index);
	}

	@Override
	protected final PreampSettings resolveSlot(int row, int col) {
		if (row == 1) {
			if (col >= host.strips.size())
				return new PreampSettings();

			return host.strips.get(col);
		} else if (row == 0 && col < 4) {
			return host.strips.get(col + 48);
		} else {
			return new PreampSettings();
		}
	}
}
