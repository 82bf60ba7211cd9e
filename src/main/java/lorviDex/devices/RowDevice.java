package lorviDex.devices;

import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.device.BasicVirtualDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.usersettings.MixerSettings;

/**
 * An editor device that shows a list of rows (for example the sources a channel can take) for the
 * buses given by {@link #getRouteConfigs()}. Subclasses fill the rows in their constructor.
 */
public abstract class RowDevice extends BasicVirtualDevice {

	/** The rows shown by the editor, in the order they were added: the device's sources ({@link #tracks}). */
	public final RowSet<Track> rows = tracks;

	/**
	 * Call only from a subclass constructor, which then fills the rows.
	 */
	public RowDevice(ConsoleBase<?> console, MixerSettings settings, int mode) {
		// The subclass fills the rows itself, in place of the table's columns.
		super(console, settings, mode, false);
	}

	/** Appends one row to the editor's list. */
	public final void addRow(Row<Track> row) {
		// Rows is the inherited tracks set itself, not a copy, so a row added here is also in
		// tracks, in the same order.
		rows.addRow(row);
	}

	/** The buses whose routing this editor changes. */
	public abstract BusRouteConfig[] getRouteConfigs();
}
