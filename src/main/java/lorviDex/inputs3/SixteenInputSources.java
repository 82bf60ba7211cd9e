/*
 * Fixed input-source model: every column returns one list built in the constructor, holding Off,
 * inputs 1-16 in two rows of eight, and a USB L/R pair. It offers only the Inputs page.
 * buildInputList and createEditor both return null, so it gives neither a per-channel USB list nor
 * an InputNode editor.
 */
package lorviDex.inputs3;

import lorviDex.binding7.Snapshot.Option;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices.VirtualDevice;
import lorviDex.usersettings.MixerSettings;

public final class SixteenInputSources extends AbstractInputSource {
	private final RowSet<Track> inputList = new RowSet<>();

	public SixteenInputSources() {
		Row off = new Row<>("Off", 0);
		// Off takes id 18, above the USB pair's ids 16 and 17.
		off.cells.add(new Track(18, "Off"));
		inputList.addRow(off);
		Row ins = new Row<>("In 1-8", 0, "In");
		for (int i = 0; i < 8; i++) {
			ins.cells.add(new Track(i, String.valueOf(i + 1)));
		}
		inputList.addRow(ins);
		ins = new Row<>("In 9-16", 0, "In");
		for (int i = 8; i < 16; i++) {
			ins.cells.add(new Track(i, String.valueOf(i + 1)));
		}
		inputList.addRow(ins);
		Row ret = new Row<>("USB", 0, "USB");
		ret.cells.add(new Track(16, "L"));
		ret.cells.add(new Track(17, "R"));
		inputList.addRow(ret);
	}

	@Override
	public RowSet<Track> getColumns(int col) { return inputList; }
	@Override
	public Option[] getItems() {
		return new Option[] {
				new Option(0, "Inputs")
		};
	}

	@Override
	public RowSet<Track> buildInputList(Channel chan) { return null; }
	@Override
	public VirtualDevice createEditor(ConsoleBase<?> source, MixerSettings dest) { return null; }
}
