/*
 * Read-only table of four fixed input groups: Input with 32 tracks, AES with 4, Net with 64 and
 * Madi with 64, tagged 0 to 3. getColumns returns this one set whatever row is asked for, and
 * getRows returns null. Edits through applyChange or setValue have no effect.
 */
package lorviDex.inputs;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;

public final class GroupRegistry extends TableModel.AbstractModel
{
    private final RowSet<Track> groups = new RowSet<>();

    public GroupRegistry()
    {
        Row<Track> inRow = new Row<>("Input", 0);
        for (int i = 0; i < 32; i++)
        {
            // Track ids start at 0 while labels start at 1, so track 0 is "In 1".
            inRow.cells.add(new Track(i, "In " + (i + 1)));
        }
        groups.addRow(inRow);

        Row<Track> outRow = new Row<>("AES", 0x1);
        for (int i = 0; i < 4; i++)
        {
            outRow.cells.add(new Track(i, "AES " + (i + 1)));
        }
        groups.addRow(outRow);

        Row<Track> netRow = new Row<>("Net", 0x2);
        for (int i = 0; i < 64; i++)
        {
            netRow.cells.add(new Track(i, "Net " + (i + 1)));
        }
        groups.addRow(netRow);

        Row<Track> usbRow = new Row<>("Madi", 0x3);
        for (int i = 0; i < 64; i++)
        {
            usbRow.cells.add(new Track(i, "Madi " + (i + 1)));
        }
        groups.addRow(usbRow);
    }

    @Override
    public RowSet<Bounds> getRows()
    {
        return null;
    }

    @Override
    public RowSet<Track> getColumns(int rowIndex)
    {
        // rowIndex is ignored, so every row gets all four groups.
        return groups;
    }

    @Override
    public Snapshot.Option[] getItems()
    {
        // Offers one option, value 0, labelled Input.
        return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
    }

    @Override
    public void applyChange(Row<Bounds> currentRow, Bounds currentTrack, final ActionQueue actionQueue)
    {
    }

    @Override
    public void setValue(Binding binding, Object value)
    {
    }
}
