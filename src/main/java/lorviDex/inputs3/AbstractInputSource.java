/*
 * Base table model for choosing the input that feeds a channel or slot. Reads go through
 * getColumns, which each subclass supplies, and createEditor hands out an InputNode. Row editing
 * is shut off here: applyChange does nothing, getRows returns null, and setValue writes the value
 * at index 0 of the binding's start.
 */
package lorviDex.inputs3;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel.AbstractModel;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices.VirtualDevice;
import lorviDex.format.Formatter2;
import lorviDex.usersettings.MixerSettings;

public abstract class AbstractInputSource extends AbstractModel {
	@Override
	public VirtualDevice createEditor(ConsoleBase<?> source, MixerSettings dest) {
		return new InputNode(source, dest, this);
	}

	@Override
	public final void applyChange(Row<Bounds> row, Bounds cell, ActionQueue e) {}
	@Override
	public final void setValue(Binding target, Object value) {
		target.getStart().setValue(Integer.valueOf(0), value);
	}

	@Override
	public final RowSet<Bounds> getRows() { return null; }

	/** The sources of the given slot: the model's columns for it. */
	public final RowSet<Track> sourceAt(int slot) {
		return getColumns(slot);
	}

	/** The USB sources of a channel, as {@link #buildInputList(Channel)}. */
	public final RowSet<Track> sourceFor(Channel chan) {
		return buildInputList(chan);
	}

	/**
	 * Stereo channels get 9 paired entries labelled by Formatter2.pageRange(i + 1, 0, 2), mono
	 * channels 18 entries labelled 1 to 18. Each Track id is the loop index, so a stereo pick uses
	 * ids 0 to 8 and a mono pick ids 0 to 17.
	 */
	public RowSet<Track> buildInputList(Channel chan) {
		RowSet<Track> inputList = new RowSet<>();
		Row ins = new Row<>("USB", 0, "U");
		inputList.addRow(ins);
		if (chan.routeInfo.stereo) {
			for (int i = 0; i < 9; i++) {
				ins.cells.add(new Track(i, Formatter2.pageRange(i + 1, 0, 2)));
			}
		} else {
			for (int i = 0; i < 18; i++) {
				ins.cells.add(new Track(i, String.valueOf(i + 1)));
			}
		}
		return inputList;
	}
	/**
	 * This is the same 18-entry mono list, built without a channel; AuxInputSource and
	 * ReturnInputSource return it for column 1.
	 */
	public static RowSet<Track> buildDefaultInputList() {
		RowSet<Track> inputList = new RowSet<>();
		Row ins = new Row<>("USB", 0, "U");
		inputList.addRow(ins);
		for (int i = 0; i < 18; i++) {
			ins.cells.add(new Track(i, String.valueOf(i + 1)));
		}
		return inputList;
	}
}
