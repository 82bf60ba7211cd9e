/*
 * Provides the shared base for routing tables: a fixed set of input sources grouped in rows and
 * numbered consecutively, plus a helper for the hardware input block. It also offers a list of
 * source keys and a builder that puts output slots into a data-model group. The constructor builds
 * the default source table once, exposes it for every column index, and creates the soundcheck
 * switch on the engine. RouteEntry pairs each table entry's number and display name with the key
 * that routeNames collects.
 */
package lorviDex.routing15;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.datamodel.GroupBlock;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoutingBase extends TableModel.AbstractModel {
    public final Property<Boolean> soundcheck;
    protected final RowSet<Track> routes;
    protected final ConsoleBase<?> project;

    public RoutingBase(BaseMixerEngine engine) {
        this.project = engine;
        this.routes = buildDefaultRoutes(engine);
        this.soundcheck = engine.metering.createBoolean("var.mtk.soundcheck", false);
        engine.getConnection().onRemoved(this.soundcheck);
    }

    /**
     * Flattens rows in order into their entries' keys; every cell must be a RouteEntry or the cast
     * throws, and an empty set gives an empty array.
     */
    public static String[] routeNames(RowSet<Track> rows) {
        List<String> names = new ArrayList<>();
        Iterator<Row<Track>> rowIterator = rows.iterator();
        while (rowIterator.hasNext()) {
            Row<Track> row = rowIterator.next();
            Iterator<Track> cellIterator = row.cells.iterator();
            while (cellIterator.hasNext()) {
                Track track = cellIterator.next();
                names.add(((RoutingBase.RouteEntry) track).key);
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Numbers sources from 0 without gaps; with a mix count of 6: Off 0, Local 1 to 22, USB-A 23
     * to 44, USB-DAW 45 to 76, Cascade 77 to 108, Master L and R 109 and 110, Aux 111 to 116,
     * headphone DSP 117 to 120.
     */
    public static RowSet<Track> buildDefaultRoutes(ConsoleBase<?> console) {
        RowSet rows = new RowSet();
        Row off;
        (off = new Row("Off", -1)).cells.add(new RouteEntry(0, "none", "Off"));
        rows.addRow(off);
        Row local = new Row("Local", 0);
        rows.addRow(local);
        int next = addHardwareRoutes(local.cells, 1);
        Row usbA = new Row("USB-A", 1, "USB-A");
        rows.addRow(usbA);
        for (int i = 0; i < 22; i++) {
            usbA.cells.add(new RouteEntry(next++, "ua.".concat(String.valueOf(i)), String.valueOf(i + 1)));
        }
        Row usbDaw = new Row("USB-DAW", 2, "DAW");
        rows.addRow(usbDaw);
        for (int i = 0; i < 32; i++) {
            usbDaw.cells.add(new RouteEntry(next++, "ub.".concat(String.valueOf(i)), String.valueOf(i + 1)));
        }
        Row cascade = new Row("Cascade", 3, "Casc.");
        rows.addRow(cascade);
        for (int i = 0; i < 32; i++) {
            cascade.cells.add(new RouteEntry(next++, "cs.".concat(String.valueOf(i)), String.valueOf(i + 1)));
        }
        Row masters = new Row("Masters", 4);
        rows.addRow(masters);
        masters.cells.add(new RouteEntry(next++, "m.0", "Master L"));
        masters.cells.add(new RouteEntry(next++, "m.1", "Master R"));
        int count = console.model.mixBus.count;
        for (int i = 0; i < count; i++) {
            masters.cells.add(new RouteEntry(next++, "a.".concat(String.valueOf(i)), "Aux " + (i + 1)));
        }
        masters.cells.add(new RouteEntry(next++, "hp.0", "HP DSP 1L"));
        masters.cells.add(new RouteEntry(next++, "hp.1", "HP DSP 1R"));
        masters.cells.add(new RouteEntry(next++, "hp.2", "HP DSP 2L"));
        // The last entry takes next without incrementing because no entry follows it.
        masters.cells.add(new RouteEntry(next,   "hp.3", "HP DSP 2R"));
        return rows;
    }

    /**
     * Adds twenty hardware inputs and the two line inputs numbered from index on and returns the
     * next unused number; starting at 1 they take 1 to 22 and 23 is returned.
     */
    protected static int addHardwareRoutes(List<Track> list, int index) {
        for (int i = 0; i < 20; i++) {
            list.add(new RouteEntry(index++, "hw.".concat(String.valueOf(i)), String.valueOf(i + 1)));
        }
        list.add(new RouteEntry(index++, "li.0", "Line L"));
        list.add(new RouteEntry(index++, "li.1", "Line R"));
        return index;
    }

    /**
     * A group of the data model with the start value of each entry under the entry's label, in
     * list order.
     */
    protected final GroupBlock buildGroup(List<Bounds> entries) {
        GroupBlock group = new GroupBlock();
        for (Bounds entry : entries) {
            group.addNamedProperty(entry.label, entry.getStart());
        }
        return group;
    }

    @Override
    public final void applyChange(Row<Bounds> row, Bounds bounds, ActionQueue queue) {
    }

    @Override
    public final void setValue(Binding binding, Object value) {
    }

    @Override
    public final RowSet<Track> getColumns(int index) {
        return this.routes;
    }

    @Override
    public final RowSet<Bounds> getRows() {
        return null;
    }

    @Override
    public final Snapshot.Option[] getItems() {
        // Two selectable input sets: A with value 0 and B with value 1.
        return new Snapshot.Option[]{new Snapshot.Option(0, "Input A"), new Snapshot.Option(1, "Input B")};
    }

    public static final class RouteEntry extends Track {
        /**
         * Source key used as the routed value, kept apart from the display name passed to Track.
         */
        public final String key;

        public RouteEntry(int number, String key, String name) {
            super(number, name);
            this.key = key;
        }
    }
}
