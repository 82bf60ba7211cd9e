/*
 * Routing table model for a stereo mixer's dSnake and USB outputs. The constructor builds
 * dispatcher-backed parameters and fixed input tracks, plus one row of output ports per
 * destination, each registered as a named group. Table callers then use getColumns, getRows,
 * getSnapshot and findColumns. Those build the selectable source tracks from the device model's
 * bus counts, and buildRoutingPorts computes every source id. Subclasses change only the USB port
 * count through getPortCount.
 */
package lorviDex.mixer15;

import lorviDex.annotation.Exposed;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Binding;
import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.ChoiceOption;
import lorviDex.client.BaseClient;
import lorviDex.datamodel.GroupBlock;
import lorviDex.devices2.RoutingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.param.BoolParam;
import lorviDex.param.IntParam;
import lorviDex.usersettings.MixerSettings;
import lorviDex.devices.VirtualDevice;

import java.util.ArrayList;
import java.util.List;

public class MixRouter extends TableModel.AbstractModel {
    /**
     * Each exposed parameter is created with a dispatcher address, registered with
     * dispatcher.onRemoved and added under its field name, in the same three steps.
     */
    @Exposed
    public final Property<Integer> globalUsbSource;
    @Exposed
    public final Property<Integer> usbAudioTap;
    @Exposed
    public final Property<Integer> directOutTap;
    @Exposed
    public final Property<Boolean> followFader;
    @Exposed
    public final Property<Boolean> followMute;

    @Exposed
    public final Property<Integer> aesOut;

    public static final int LOCAL_MODE = 1, USB_MODE = 2;

    /**
     * Fixes the dSnake output ports at 20, addressed 21/37/0 through 21/37/19.
     */
    public static final int DSNAKE_PORT_COUNT = 20;

    /**
     * Section numbers tag each row. buildSubsetPorts keeps only rows whose index is 3 through 7.
     */
    private static final int SECTION_0 = 0, SECTION_1 = 1, SECTION_2 = 2,
            SECTION_3 = 3, SECTION_4 = 4, SECTION_5 = 5, SECTION_6 = 6, SECTION_7 = 7;

    /**
     * The device's model is cast to StereoMixerBase wherever bus counts are read, and its strips
     * size sets the column count in getColumns.
     */
    private final RoutingDevice context;
    private final RowSet<Track> inputPorts;
    public final RowSet<Bounds> outputPorts;
    @Exposed
    public final Property<Integer> altOut;

    public MixRouter(BaseClient<?, ?> client, RoutingDevice device) {
        context = device;
        getProperty().reset();
        final Dispatcher dispatcher = client.getProtocol();

        aesOut = new IntParam(dispatcher, "21/33", 0, 0);
        dispatcher.onRemoved(aesOut);
        addNamedProperty("aesOut", aesOut);

        globalUsbSource = new IntParam(dispatcher, "6/23", 0, 0);
        dispatcher.onRemoved(globalUsbSource);
        addNamedProperty("globalUsbSource", globalUsbSource);

        altOut = new IntParam(dispatcher, "21/34", 0, 0);
        dispatcher.onRemoved(altOut);
        addNamedProperty("altOut", altOut);

        // Each ChoiceItem pairs a label with the value sent, so 0 selects insert sends and 1
        // selects direct outs.
        usbAudioTap = new IntParam(dispatcher, "21/39", 0, 0, new AssistOption("Source", new ChoiceItem[]{
                new ChoiceItem("Insert sends", 0, 0),
                new ChoiceItem("Direct outs", 1, 1)
        }));
        dispatcher.onRemoved(usbAudioTap);
        addNamedProperty("usbAudioTap", usbAudioTap);

        directOutTap = new IntParam(dispatcher, "4/17", 0, 0, new AssistOption("Tap", new ChoiceItem[]{
                new ChoiceItem("Post preamp", 0, 0),
                new ChoiceItem("Post insert", 1, 1),
                new ChoiceItem("Post peq", 2, 2),
                new ChoiceItem("Post comp", 3, 3),
                new ChoiceItem("Post delay", 4, 4)
        }));
        dispatcher.onRemoved(directOutTap);
        addNamedProperty("directOutTap", directOutTap);

        followFader = new BoolParam(dispatcher, "4/19");
        dispatcher.onRemoved(followFader);
        addNamedProperty("followFader", followFader);

        followMute = new BoolParam(dispatcher, "4/18");
        dispatcher.onRemoved(followMute);
        addNamedProperty("followMute", followMute);

        // The input side has three frozen tracks with ids 0, 1 and 2, for Local, dSnake and USB.
        inputPorts = new RowSet<>();
        final Row row0 = new Row<>("Local", SECTION_0);
        final Track localTrack = new Track(0, "Local");
        localTrack.frozen = true;
        row0.cells.add(localTrack);
        inputPorts.addRow(row0);

        final Row row1 = new Row<>("dSnake", SECTION_1);
        final Track dSnakeTrack = new Track(1, "dSnake");
        dSnakeTrack.frozen = true;
        row1.cells.add(dSnakeTrack);
        inputPorts.addRow(row1);

        final Row row2 = new Row<>("USB", SECTION_0);
        final Track usbTrack = new Track(2, "USB");
        usbTrack.frozen = true;
        row2.cells.add(usbTrack);
        inputPorts.addRow(row2);

        outputPorts = new RowSet<>();
        final Row portRow = new Row<>("dSnake", SECTION_1);
        // Each port parameter defaults to its one-based number. For example, i = 0 gives address
        // 21/37/0, default 1 and label 1.
        for (int i = 0; i < DSNAKE_PORT_COUNT; i++) {
            final int index = i + 1;
            final IntParam param = new IntParam(dispatcher, "21/37/" + i, index, 1);
            dispatcher.onRemoved(param);
            portRow.cells.add(new Bounds(param, null, String.valueOf(index)));
        }
        // The port cells are wrapped in a child group keyed dSnakeOut, so they are exposed
        // together under that key.
        final GroupBlock groupOut = fromList(portRow.cells);
        groupOut.getProperty().key = "dSnakeOut";
        addChild(groupOut, false);
        outputPorts.addRow(portRow);

        final Row mediaRow = new Row<>("USB Out", SECTION_2);
        // getPortCount is called from this constructor, so a subclass override runs before the
        // subclass's own fields are set and must not depend on them. The default gives 24 USB
        // ports at 21/35/0 through 21/35/23.
        for (int i = 0; i < getPortCount(); i++) {
            final int index = i + 1;
            final IntParam param = new IntParam(dispatcher, "21/35/" + i, index, 1);
            dispatcher.onRemoved(param);
            mediaRow.cells.add(new Bounds(param, null, String.valueOf(index)));
        }
        final GroupBlock playerGroup = fromList(mediaRow.cells);
        playerGroup.getProperty().key = "usb";
        addChild(playerGroup, false);
        outputPorts.addRow(mediaRow);
    }

    @Override
    public final VirtualDevice createDevice(ConsoleBase<?> console, MixerSettings settings) {
        return null;
    }

    protected int getPortCount() {
        return 24;
    }

    /**
     * Matrix entries take values from 12 upward: matrix i = 0 is labelled through
     * Formatter2.pageRange(1, 0, 2) with value 12. The LR entries use the fixed values 0 through
     * 3, and PAFL uses 9.
     */
    private List<ChoiceOption> getDetector() {
        final List<ChoiceOption> options = new ArrayList<>();
        for (int i = 0; i < ((StereoMixerBase) context.model).matrix.count; i++)
            options.add(ChoiceOption.of("MTX " + Formatter2.pageRange(i + 1, 0, 2), 12 + i));
        options.add(ChoiceOption.of("LR pre", 0));
        options.add(ChoiceOption.of("LR", 1));
        options.add(ChoiceOption.of("L+R pre", 0x02));
        options.add(ChoiceOption.of("L+R", 0x03));

        final int mixEntries = (((StereoMixerBase) context.model).mixBus.count / 2) + ((StereoMixerBase) context.model).mix.count;
        for (int i = 0; i < mixEntries; i++)
            ChoiceOption.of("Mix " + Formatter2.pageRange(i + 1, 0, 2), 4 + i);
        for (int i = 0; i < ((StereoMixerBase) context.model).group.count; i++)
            ChoiceOption.of("Grp " + Formatter2.pageRange(i + 1, 0, 2), 10 + i);
        options.add(ChoiceOption.of("PAFL", 9));
        return options;
    }

    @Override
    public final void applyChange(Row<Bounds> row, Bounds bounds, ActionQueue queue) {
        // Every change is queued for the given row and bounds with both extra arguments set to 0.
        queue.enqueueChange(row, bounds, 0, 0);
    }

    @Override
    public final void setValue(Binding binding, Object value) {
        // The value always goes to slot 0 of the binding's start.
        binding.getStart().setValue(0, value);
    }

    @Override
    public final RowSet<Track> getColumns(int index) {
        // Index 0 returns the same inputPorts instance each time. Any other index builds a new
        // one-row set with a track per strip: ids 0 to count-1, labels 1 to count.
        if (index == 0)
            return inputPorts;

        final int count = context.strips.size();
        final RowSet<Track> columns = new RowSet<>();
        final Row row0 = new Row<>("dSnake Port", SECTION_0);
        columns.addRow(row0);
        for (int i = 0; i < count; i++)
            row0.cells.add(new Track(i, String.valueOf(i + 1)));
        return columns;
    }

    @Override
    public final RowSet<Bounds> getRows() {
        return outputPorts;
    }

    @Override
    public final Snapshot.Option[] getItems() {
        return new Snapshot.Option[]{
                new Snapshot.Option(0, "Input"),
                new Snapshot.Option(1, "dSnake In")};
    }

    @Override
    public final Snapshot.Choice[] getOptions() {
        return new Snapshot.Choice[]{
                new Snapshot.Choice("dSnake Out", 0),
                new Snapshot.Choice("USB Out", 1)};
    }

    @Override
    public final Snapshot getSnapshot(int index) {
        // Index 0 pairs the cells of findRow(1) with buildSubsetPorts. Every other index pairs the
        // cells of findRow(2) with the full buildRoutingPorts.
        if (index == 0) {
            return buildSnapshot(outputPorts.findRow(1).cells, this::buildSubsetPorts);
        } else {
            return buildSnapshot(outputPorts.findRow(2).cells, this::buildRoutingPorts);
        }
    }

    @Override
    public final RowSet<Track> findColumns(int index) {
        // Only index 2 gets the full source list; every other index gets the bus-only subset.
        if (index == 2) {
            return buildRoutingPorts();
        }
        return buildSubsetPorts();
    }

    /**
     * Builds a new set on every call, computing each source id from a channel's index and side.
     * For example, input channel index 3 with side 0 gets id 4.
     */
    private RowSet<Track> buildRoutingPorts() {
        final RowSet<Track> rowSet = new RowSet<>();

        final Row row0 = new Row<>("Channels", SECTION_0);
        rowSet.addRow(row0);
        TableModel.fillPlain(row0, context, ((StereoMixerBase) context.model).inputBus,
                channel -> channel.index + channel.side + 1);

        final Row row1 = new Row<>("ST", SECTION_1);
        rowSet.addRow(row1);
        // For example, ST index 2 with side 1 gives (2 << 1) + 1 + 33 = 38.
        TableModel.fillPlain(row1, context, ((StereoMixerBase) context.model).auxBus,
                channel -> (channel.index << 1) + channel.side + 33);

        final Row row2 = new Row<>("FX return", SECTION_2);
        rowSet.addRow(row2);
        TableModel.fillPlain(row2, context, ((StereoMixerBase) context.model).fxReturnBus,
                channel -> (channel.index << 1) + channel.side + 39);

        // The group and matrix rows are added only when the model has at least one of them, so
        // section numbers 3 or 6 can be missing.
        if (((StereoMixerBase) context.model).group.count > 0) {
            final Row row3 = new Row<>("Groups", SECTION_3);
            rowSet.addRow(row3);
            TableModel.fillPlain(row3, context, ((StereoMixerBase) context.model).group,
                    channel -> (channel.index << 1) + channel.side + 63);
        }

        final Row row4 = new Row<>("Mixes", SECTION_4);
        rowSet.addRow(row4);
        TableModel.fillPlain(row4, context, ((StereoMixerBase) context.model).mixBus,
                channel -> channel.index + channel.side + 47);
        // Mix ids start after the mixBus ids. With mixBus.count 6, mix index 1 and side 1 give 2 +
        // 1 + 47 + 6 = 56.
        TableModel.fillPlain(row4, context, ((StereoMixerBase) context.model).mix,
                channel -> (channel.index << 1) + channel.side + 47 + (((StereoMixerBase) context.model).mixBus.count));

        final Row row5 = new Row<>("Main LR", SECTION_5);
        // Main LR sources use fixed ids 57 through 62 instead of model counts.
        row5.cells.add(new Track(57, "Pre L"));
        row5.cells.add(new Track(58, "Pre R"));
        row5.cells.add(new Track(59, "L"));
        row5.cells.add(new Track(60, "R"));
        row5.cells.add(new Track(61, "L+R Pre"));
        row5.cells.add(new Track(62, "L+R"));
        rowSet.addRow(row5);

        if (((StereoMixerBase) context.model).matrix.count > 0) {
            final Row row6 = new Row<>("Matrices", SECTION_6);
            rowSet.addRow(row6);
            TableModel.fillPlain(row6, context, ((StereoMixerBase) context.model).matrix,
                    channel -> (channel.index << 1) + channel.side + 71);
        }

        final Row row7 = new Row<>("PAFL", SECTION_7);
        // PAFL always adds ids 83 and 84, whatever the model counts.
        row7.cells.add(new Track(83, "L"));
        row7.cells.add(new Track(84, "R"));
        rowSet.addRow(row7);
        return rowSet;
    }

    // Keeps only the bus sections: groups, mixes, main LR, matrices and PAFL.
    private RowSet<Track> buildSubsetPorts() {
        // Calls buildRoutingPorts again on every call and keeps rows by their row.index.
        final RowSet<Track> rowSet = new RowSet<>();
        final RowSet<Track> ports = buildRoutingPorts();
        for (final Row row : ports) {
            if (row.index == SECTION_3 || row.index == SECTION_4 ||
                    row.index == SECTION_5 || row.index == SECTION_6 ||
                    row.index == SECTION_7) {
                rowSet.addRow(row);
            }
        }
        return rowSet;
    }
}
