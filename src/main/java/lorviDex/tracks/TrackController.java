/*
 * Table model with one fixed row, "Local", which holds two frozen tracks, "Analog" (0) and "Track"
 * (1), and offers a single "Input" option. It supplies no editor and no bound rows, and it ignores
 * value and change requests.
 */
package lorviDex.tracks;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.usersettings.MixerSettings;
import lorviDex.devices.VirtualDevice;

public final class TrackController extends TableModel.AbstractModel {
	/**
	 * The list is filled once in the constructor, and getColumns returns this same instance for
	 * every page.
	 */
	RowSet<Track> trackList = new RowSet<>();

	public TrackController() {
		Row<Track> row = new Row<>("Local", 0);
		Track sys = new Track(0, "Analog");
		sys.frozen = true;
		row.cells.add(sys);
		sys = new Track(1, "Track");
		sys.frozen = true;
		row.cells.add(sys);
		trackList.addRow(row);
	}

	@Override
	public RowSet<Track> getColumns(int page) {
		return trackList;
	}

	@Override
	public Snapshot.Option[] getItems() {
		return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
	}

	@Override
	public VirtualDevice createEditor(ConsoleBase<?> console, MixerSettings settings) {
		return null;
	}

	@Override
	public RowSet<Bounds> getRows() {
		return null;
	}

	@Override
	public void setValue(Binding field, Object value) {
	}

	@Override
	public void applyChange(Row<Bounds> row, Bounds field, ActionQueue edit) {
	}
}
