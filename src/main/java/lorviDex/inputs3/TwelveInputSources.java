/*
 * Fixed input-source model for twelve inputs: every column returns the same list of Off, inputs
 * 1-12 in two rows of six, and a USB L/R pair. Only the Inputs page is offered, and buildInputList
 * and createEditor return null.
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

public final class TwelveInputSources extends AbstractInputSource {
	private final RowSet<Track> inputList = new RowSet<>();

	public TwelveInputSources() {
		Row off = new Row<>("Off", 0, "");
		off.cells.add(new Track(18, "Off"));
		inputList.addRow(off);

		Row ins = new Row<>("In 1-6", 0, "In");
		for (int i = 0; i < 6; i++) {
			ins.cells.add(new Track(i, String.valueOf(i + 1)));
		}
		inputList.addRow(ins);
		ins = new Row<>("In 7-12", 0, "In");
		for (int i = 6; i < 12; i++) {
			ins.cells.add(new Track(i, String.valueOf(i + 1)));
		}
		inputList.addRow(ins);

		// Ids 12 to 15 stay unused, because the USB pair keeps ids 16 and 17 and Off keeps 18, the
		// same ids as in SixteenInputSources.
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
