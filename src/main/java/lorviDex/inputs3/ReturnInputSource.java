/*
 * Input-source model holding Off plus inputs 1-16, built once in the constructor. Column 1 gives a
 * fresh 18-entry USB list instead, and getColumns is final, so subclasses keep this split.
 */
package lorviDex.inputs3;

import lorviDex.binding7.Snapshot.Option;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;

public class ReturnInputSource extends AbstractInputSource {
	private final RowSet<Track> inputList = new RowSet<>();

	public ReturnInputSource() {
		Row off = new Row<>("Off", 0);
		// Off is id 16 here, directly after inputs 0-15, while the aux, sixteen and twelve lists
		// use 18.
		off.cells.add(new Track(16, "Off"));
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
	}

	@Override
	public final RowSet<Track> getColumns(int col) { return col == 1 ? buildDefaultInputList() : inputList; }
	@Override
	public Option[] getItems() {
		return new Option[] {
				new Option(0, "Inputs"),
				new Option(1, "USB Returns")
		};
	}
}
