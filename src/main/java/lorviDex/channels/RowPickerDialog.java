package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.popup.ListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing every cell of a row set, each under its row's label (e.g. "Slot 1 Input 3"); a
 * click writes the cell into a binding, the cell index to its start and, when the binding has an
 * end, the row index to its end, and closes the popup. The cell the binding holds is shown
 * selected.
 */
public final class RowPickerDialog extends ListPopup
{
	private final RowSet<? extends Track> rows;
	private final List<Row<? extends Track>> cellRows = new ArrayList<>();
	private final List<Track> cells = new ArrayList<>();
	private Binding binding;

	public RowPickerDialog(Context game, RowSet<? extends Track> rows)
	{
		super(game);
		this.rows = rows;
	}

	/**
	 * Fills the list from the row set and names the popup after the binding. Hidden rows are left
	 * out.
	 *
	 * @param binding The binding the picked cell is written to.
	 * @param console The console the rows belong to; the labels come from the rows themselves.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final void setModules(Binding binding, ConsoleBase<?> console)
	{
		this.binding = binding;
		cellRows.clear();
		cells.clear();
		List<String> labels = new ArrayList<>();
		int selected = -1;
		Property<Integer> start = binding.getStart();
		Property<Integer> end = binding.getEnd();
		if (rows != null)
		{
			for (Row row : (RowSet<Track>) rows)
			{
				if (row.hidden)
					continue;
				for (Object o : row.cells)
				{
					Track cell = (Track) o;
					// The cell the binding holds now: same cell index, and same row when the
					// binding has an end.
					if (start != null && start.getValue() != null && start.getValue() == cell.index
							&& (end == null || (end.getValue() != null && end.getValue() == row.index)))
						selected = cells.size();
					cellRows.add(row);
					cells.add(cell);
					labels.add(Track.describeSource(cell, row));
				}
			}
		}
		setTitle(binding.getTitle());
		setItems(labels.toArray(new String[0]), this::pick);
		if (selected >= 0)
			setSelectedIndex(selected);
	}

	private void pick(int index)
	{
		if (binding == null || index < 0 || index >= cells.size())
			return;
		Property<Integer> end = binding.getEnd();
		// The row goes first, so a listener of the start finds the new row already in place.
		if (end != null)
			end.setValue(cellRows.get(index).index, this);
		binding.getStart().setValue(cells.get(index).index, this);
	}
}
