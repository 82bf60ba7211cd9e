/*
 * Defines the hardware output routing table: fourteen output slots (main L/R, eight aux, four
 * headphone channels), each a string property naming the source routed to it. Each slot is offered
 * as a choice among every source key. createRoutes lists those sources in rows with consecutive
 * numbers, and the constructor turns its keys into the choice list. The constructor then wraps the
 * slots in a data-model group keyed "out", and getSnapshot rebuilds the table from the same slots
 * and route builder.
 */
package lorviDex.routing15;

import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.Track;
import lorviDex.adapter.ChoiceProperty;

import java.util.ArrayList;
import java.util.List;

public final class OutputRouting extends RoutingBase {
    private final List<Bounds> entries = new ArrayList<>();

    public OutputRouting(lorviDex.engine2.BaseMixerEngine engine) {
        super(engine);
        String[] names = routeNames(createRoutes());
        // The two main outputs default to their matching main channel, while the aux and headphone
        // slots below all default to m.0.
        entries.add(createOutput(names, "hwoutm.0.src", "m.0", "Main L"));
        entries.add(createOutput(names, "hwoutm.1.src", "m.1", "Main R"));
        for (int i = 0; i < 8; i++) {
            entries.add(createOutput(names, "hwoutaux." + i + ".src", "m.0", "Aux " + (i + 1)));
        }
        for (int i = 0; i < 4; i++) {
            // Pairs of headphone channels form left and right: i from 0 to 3 gives H1L, H1R, H2L,
            // H2R.
            String label = "H" + (i / 2 + 1) + (i % 2 == 0 ? "L" : "R");
            entries.add(createOutput(names, "hwouthp." + i + ".src", "m.0", label));
        }
        lorviDex.datamodel.GroupBlock group;
        lorviDex.params.Param info;
        (info = (group = buildGroup(entries)).getProperty()).width = 25;
        String outName = "out";
        lorviDex.params.Param layoutInfo = info;
        info.key = outName;
        layoutInfo.getLayout().apply();
        addChild(group, false);
    }

    @Override
    public final Snapshot.Choice[] getOptions() {
        return new Snapshot.Choice[]{new Snapshot.Choice("Output", 0)};
    }

    @Override
    public final Snapshot getSnapshot(int index) {
        // The index is ignored, since getOptions offers a single choice.
        return buildSnapshot(entries, this::createRoutes);
    }

    /**
     * Numbers routes consecutively across rows in the order they appear, which is also the order
     * of the key list built by the constructor; with a mix count of 6: Off 0, Main 1 to 2, Mix 3
     * to 8, HP 9 to 12, USB-DAW 13 to 44, HW Ins 45 to 66, Cascade 67 to 98.
     */
    public final RowSet<Track> createRoutes() {
        int index = 0;
        RowSet rows = new RowSet();
        Row off;
        List cells = (off = new Row("Off", 0)).cells;
        // The first three entries carry hard-coded numbers 0, 1 and 2, so these increments only
        // move index past them to 3 for the mix row.
        index++;
        cells.add(new RoutingBase.RouteEntry(0, "none", "Off"));
        rows.addRow(off);
        Row main;
        List mainCells = (main = new Row("Main", 0)).cells;
        index++;
        mainCells.add(new RoutingBase.RouteEntry(1, "m.0", "Main L"));
        List mainRightCells = main.cells;
        index++;
        mainRightCells.add(new RoutingBase.RouteEntry(2, "m.1", "Main R"));
        rows.addRow(main);
        Row mix = new Row("Mix", 0);
        for (int i = 0; i < this.project.model.mixBus.count; i++) {
            mix.cells.add(new RoutingBase.RouteEntry(index++, "a.".concat(String.valueOf(i)), "Mix " + (i + 1)));
        }
        rows.addRow(mix);
        Row hp;
        (hp = new Row("HP", 0)).cells.add(new RoutingBase.RouteEntry(index++, "hp.0", "H1L"));
        hp.cells.add(new RoutingBase.RouteEntry(index++, "hp.1", "H1R"));
        hp.cells.add(new RoutingBase.RouteEntry(index++, "hp.2", "H2L"));
        hp.cells.add(new RoutingBase.RouteEntry(index++, "hp.3", "H2R"));
        rows.addRow(hp);
        Row usb = new Row("USB-DAW", 0);
        for (int i = 0; i < 32; i++) {
            usb.cells.add(new RoutingBase.RouteEntry(index++, "ub.".concat(String.valueOf(i)), String.valueOf(i + 1)));
        }
        rows.addRow(usb);
        Row hwIns;
        // addHardwareRoutes returns the next free number after its 22 entries, and the cascade row
        // continues from there.
        int next = addHardwareRoutes((hwIns = new Row("HW Ins", 0)).cells, index);
        rows.addRow(hwIns);
        Row cascade = new Row("Cascade", 0);
        for (int i = 0; i < 32; i++) {
            cascade.cells.add(new RoutingBase.RouteEntry(next++, "cs.".concat(String.valueOf(i)), String.valueOf(i + 1)));
        }
        rows.addRow(cascade);
        return rows;
    }

    private Bounds createOutput(String[] names, String key, String sourceKey, String label) {
        // The property's key is the hardware output path and its initial value is the default
        // source key; the choice wrapper limits edits to the route keys.
        lorviDex.observe.Property property = this.project.metering.createString(key, sourceKey, new lorviDex.items.ListItem[0]);
        this.project.getConnection().onRemoved(property);
        ChoiceProperty choice = new ChoiceProperty(property, names, (lorviDex.choice.Choices) null);
        return new Bounds(choice, null, label);
    }
}
