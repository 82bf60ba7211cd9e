/*
 * Input-source model with two pages. getColumns(1) builds a fresh 18-entry USB list, and any other
 * column returns the fixed list made once in the constructor: Off, inputs 1-16 in two rows of
 * eight, and the Aux L/R pair.
 */
package lorviDex.inputs3;

import lorviDex.binding7.Snapshot.Option;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;

public final class AuxInputSource extends AbstractInputSource {
	private final RowSet<Track> inputList = new RowSet<>();

	public AuxInputSource() {
		Row off = new Row<>("Off", 0);
		// Off takes id 18, just past the real sources, which use ids 0 to 17.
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

		Row ret = new Row<>("Aux", 0, "Aux");
		ret.cells.add(new Track(16, "L"));
		ret.cells.add(new Track(17, "R"));
		inputList.addRow(ret);
	}

	@Override
	public RowSet<Track> getColumns(int col) { return col == 1 ? buildDefaultInputList() : inputList; }
	@Override
	public Option[] getItems() {
		return new Option[] {
				new Option(0, "Inputs"),
				new Option(1, "USB Returns")
		};
	}
}
