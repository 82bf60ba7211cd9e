/*
 * Builds the routing table model for a mixer plugin: the output side holds, per port type, one
 * bound parameter per output whose value picks its source, and the input side lists the signal
 * sources per input type. The constructor creates analog, AVB and USB output rows backed by
 * output-router properties, groups them under one outRouting node, and fills four input rows.
 * getSnapshot pairs an output row with its list of source choices, built on demand by getDetector
 * for analog and by buildAuxOptions for AVB and USB. getColumns and getRows hand out the input and
 * output rows.
 */
package lorviDex.routing14;

import lorviDex.choice.Choices;
import lorviDex.bindings.ParameterBinding;
import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer21.MixerModel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model3.FxPaths;
import lorviDex.observe.Property;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.devices.VirtualDevice;
import lorviDex.params.Param;
import lorviDex.usersettings.MixerSettings;

import java.util.concurrent.atomic.AtomicInteger;

public final class IoRouting extends TableModel.AbstractModel {
    /**
     * Input rows keyed 0 to 3, matching the option ids returned by getItems.
     */
    final RowSet<Track> inputs = new RowSet<Track>();
    /**
     * Output rows keyed 0 to 2, matching the choice ids returned by getOptions and the cases
     * handled by getSnapshot.
     */
    final RowSet<Bounds> sources = new RowSet<Bounds>();
    final MixerPlugin device;

    public IoRouting(MixerPlugin device) {
        this.device = device;
        MixerModel model = (MixerModel)device.model;
        IoRouting feature = this;
        ContainerNode meta = new ContainerNode();
        Dispatcher listener = feature.device.getConnection();

        {
            // The index given to every analog binding is one less than the number of cells in the
            // list getDetector builds, so that list is built here only to be counted.
            int itemIndex = feature.getDetector().cellCount() - 1;

            Row<Bounds> source = new Row<Bounds>("Analog", 0);
            // One output per mix bus, titled Mix 1 upward and bound to outputpatchrouter/mix1_src,
            // mix2_src and so on.
            for (int i = 0; i < ((MixerModel)feature.device.model).busCount; i++) {
                AdapterFactory factory = feature.device.metering;
                FxPaths paths = feature.device.mixState;

                Property prop = factory.createFloatWith("outputpatchrouter/mix" + (i + 1) + "_src", 0, (Choices) null);
                // Each new property is passed to the connection's dispatcher through onRemoved
                // before it is bound.
                listener.onRemoved(prop);

                ParameterBinding slot = new ParameterBinding(prop, itemIndex);
                source.cells.add(new Bounds(slot, null, "Mix " + (i + 1)));
            }
            feature.sources.addRow(source);

            // The row's cells are also grouped into a block keyed an, avb or usb, which is added
            // under the shared meta node.
            GroupBlock group = fromList(source.cells);
            Param property = group.getProperty();
            property.key = "an";
            property.apply();
            meta.addChild(group, false);
        }

        // AVB and USB use one and the same index.
        int auxItemIndex = feature.buildAuxOptions().cellCount() - 1;

        {
            Row<Bounds> source = new Row<Bounds>("AVB", 1);
            // The AVB output count is fixed at 64, while the analog and USB rows follow the
            // model's busCount and meterCount.
            for (int i = 0; i < 64; i++) {
                AdapterFactory factory = feature.device.metering;
                FxPaths paths = feature.device.mixState;

                Property prop = factory.createFloatWith("outputpatchrouter/avb" + (i + 1) + "_src", 0, (Choices) null);
                listener.onRemoved(prop);

                ParameterBinding slot = new ParameterBinding(prop, auxItemIndex);
                source.cells.add(new Bounds(slot, null, "AVB " + (i + 1)));
            }
            feature.sources.addRow(source);

            GroupBlock group = fromList(source.cells);
            Param property = group.getProperty();
            property.key = "avb";
            property.apply();
            meta.addChild(group, false);
        }

        {
            Row<Bounds> source = new Row<Bounds>("USB", 2);
            for (int i = 0; i < ((MixerModel)feature.device.model).meterCount; i++) {
                AdapterFactory factory = feature.device.metering;
                FxPaths paths = feature.device.mixState;

                Property prop = factory.createFloatWith("outputpatchrouter/usb" + (i + 1) + "_src", 0, (Choices) null);
                listener.onRemoved(prop);

                ParameterBinding slot = new ParameterBinding(prop, auxItemIndex);
                source.cells.add(new Bounds(slot, null, "USB " + (i + 1)));
            }
            feature.sources.addRow(source);

            GroupBlock group = fromList(source.cells);
            Param property = group.getProperty();
            property.key = "usb";
            property.apply();
            meta.addChild(group, false);
        }

        {
            Param property = meta.getProperty();
            // The meta node holding the three output groups is keyed outRouting, given a row
            // height of 25 and attached to this model.
            property.key = "outRouting";
            property.layout().rowHeight = 25;
            feature.addChild(meta, false);
        }

        {
            Row<Track> source = new Row<Track>("Analog In", 0);
            feature.inputs.addRow(source);

            // Every input row starts with Off at id 0, so input n has id n; for example, the third
            // analog input has id 3 and the title In 3.
            source.cells.add(new Track(0, "Off"));
            for (int i = 1; i <= model.channelCount; i++) {
                source.cells.add(new Track(i, "In " + i));
            }
        }

        {
            Row<Track> source = new Row<Track>("AVB In", 1);
            feature.inputs.addRow(source);

            source.cells.add(new Track(0, "Off"));
            for (int i = 1; i <= 64; i++) {
                source.cells.add(new Track(i, "AVB " + i));
            }
        }

        {
            Row<Track> source = new Row<Track>("USB IN", 2);
            feature.inputs.addRow(source);

            source.cells.add(new Track(0, "Off"));
            for (int i = 1; i <= model.meterCount; i++) {
                source.cells.add(new Track(i, "USB " + i));
            }
        }

        {
            Row<Track> source = new Row<Track>("SD IN", 3);
            feature.inputs.addRow(source);

            source.cells.add(new Track(0, "Off"));
            // SD inputs follow the model's fxCount rather than a fixed number.
            for (int i = 1; i <= model.fxCount; i++) {
                source.cells.add(new Track(i, "SD " + i));
            }
        }
    }

    /**
     * @return the routing inputs
     */
    @Override
    public final Snapshot.Option[] getItems() {
        // Ids 0 to 3 are the keys of the rows in inputs, so an item's id can be passed to
        // getColumns.
        return new Snapshot.Option[] { new Snapshot.Option(0, "Analog In"),
                                       new Snapshot.Option(1, "AVB In"),
                                       new Snapshot.Option(2, "USB IN"),
                                       new Snapshot.Option(3, "SD IN")    };
    }

    /**
     * @return the routing outputs
     */
    @Override
    public final Snapshot.Choice[] getOptions() {
        // Ids 0 to 2 are the keys of the rows in sources and the options getSnapshot handles.
        return new Snapshot.Choice[] { new Snapshot.Choice("Analog Out", 0),
                                       new Snapshot.Choice("AVB Out", 1),
                                       new Snapshot.Choice("USB Out", 2)    };
    }

    /**
     * Views of the routing table.
     * @param option the port index
     * @return the row-columns with fader ids
     */
    @Override
    public final Snapshot getSnapshot(int option) {
        // AVB and USB outputs pick from the aux list; option 0 and any unknown option fall back to
        // the analog row with the getDetector list, and both lists are passed as method references
        // rather than as built lists.
        switch (option) {
            case 1: return buildSnapshot(this.sources.findRow(1).cells, this::buildAuxOptions);
            case 2: return buildSnapshot(this.sources.findRow(2).cells, this::buildAuxOptions);
            default: return buildSnapshot(this.sources.findRow(0).cells, this::getDetector);
        }
    }

    @Override
    public final void applyChange(Row<Bounds> row, Bounds bounds, ActionQueue queue) { }

    @Override
    public final void setValue(Binding binding, Object value) { }

    @Override
    public final VirtualDevice createEditor(ConsoleBase<?> project, MixerSettings parameters) {
        return null;
    }

    /**
     * @param option the port index
     * @return the row-columns with signal sources
     */
    @Override
    public final RowSet<Track> getColumns(int option) {
        // An option with no matching row, such as 7, returns every input row; a known option
        // returns a new set holding only that row.
        Row<Track> row = this.inputs.findRow(option);
        if (row == null) return this.inputs;
        RowSet<Track> rows = new RowSet<Track>();
        rows.addRow(row);
        return rows;
    }

    /**
     * @return the groups of port rows
     */
    @Override
    public final RowSet<Bounds> getRows() {
        return this.sources;
    }

    private RowSet<Track> getDetector() {
        // The counter is an AtomicInteger because the lambdas below must capture an effectively
        // final variable; each call takes the next slot, so slots run from 0 without gaps across
        // the rows in the order they are filled.
        AtomicInteger slotIndex = new AtomicInteger(0);

        RowSet<Track> tree = new RowSet<Track>();
        {
            Row<Track> row = new Row<Track>("Mix", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).mixBus, (title) -> slotIndex.getAndIncrement());
        }
        // The FX row appears only when the main bus type is 0; otherwise no slots go to FX and the
        // later rows start lower.
        if (((MixerModel)this.device.model).mainBus.type == 0) {
            Row<Track> row = new Row<Track>("FX", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).fxSendBus, (title) -> slotIndex.getAndIncrement());
        }
        {
            Row<Track> row = new Row<Track>("Group", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).groupBus, (title) -> slotIndex.getAndIncrement());
        }
        {
            Row<Track> row = new Row<Track>("Main", 0);
            tree.addRow(row);

            // The stereo main and main buses share one Main row, and a second Main row then adds
            // the two solo outputs: if earlier rows used slots 0 to 9, Solo L takes 10 and Solo R
            // takes 11.
            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).stereoMainBus, (title) -> slotIndex.getAndIncrement());
            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).mainBus, (title) -> slotIndex.getAndIncrement());

            {
                Row<Track> auxRow = new Row<Track>("Main", 0);
                tree.addRow(auxRow);
                auxRow.cells.add(new Track(slotIndex.getAndIncrement(), "Solo L"));
                auxRow.cells.add(new Track(slotIndex.getAndIncrement(), "Solo R"));
            }
        }
        return tree;
    }

    /**
     * Builds the source list for AVB and USB outputs the same way getDetector does, but with Off
     * at slot 0 and the input, aux and talkback buses ahead of the mix buses.
     */
    private RowSet<Track> buildAuxOptions() {
        AtomicInteger slotIndex = new AtomicInteger(0);

        RowSet<Track> tree = new RowSet<Track>();
        {
            Row<Track> row = new Row<Track>("Off", 0);
            row.cells.add(new Track(slotIndex.getAndIncrement(), "Off"));

            tree.addRow(row);
        }

        {
            Row<Track> row = new Row<Track>("In", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).inputBus, (title) -> slotIndex.getAndIncrement());
        }
        {
            Row<Track> row = new Row<Track>("Aux", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).auxBus, (title) -> slotIndex.getAndIncrement());
            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).talkbackBus, (title) -> slotIndex.getAndIncrement());
        }
        {
            Row<Track> row = new Row<Track>("Mix", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).mixBus, (title) -> slotIndex.getAndIncrement());
        }
        if (((MixerModel)this.device.model).mainBus.type == 0) {
            Row<Track> row = new Row<Track>("FX", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).fxSendBus, (title) -> slotIndex.getAndIncrement());
        }
        {
            Row<Track> row = new Row<Track>("Groups", 0);
            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).groupBus, (title) -> slotIndex.getAndIncrement());
            // The Groups row is filled before it is added and is left out when it ends up empty,
            // so the tree shows no empty Groups row.
            if (!row.cells.isEmpty()) tree.addRow(row);
        }
        {
            Row<Track> row = new Row<Track>("Main", 0);
            tree.addRow(row);

            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).stereoMainBus, (title) -> slotIndex.getAndIncrement());
            TableModel.fillPlain(row, this.device, ((MixerModel)this.device.model).mainBus, (title) -> slotIndex.getAndIncrement());
            {
                Row<Track> auxRow = new Row<Track>("Main", 0);
                tree.addRow(auxRow);
                auxRow.cells.add(new Track(slotIndex.getAndIncrement(), "Solo L"));
                auxRow.cells.add(new Track(slotIndex.getAndIncrement(), "Solo R"));
            }
        }
        return tree;
    }
}
