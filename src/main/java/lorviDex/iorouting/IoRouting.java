package lorviDex.iorouting;

import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.Track;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.patch.PatchEditor;
import lorviDex.routing4.FixedRouting;
import lorviDex.routing4.RoutingBase;
import lorviDex.routing4.SignalRouter;
import lorviDex.routing4.StateBuffer;
import lorviDex.routing4.ValueCodec;
import lorviDex.routing6.EntryBuilder;
import lorviDex.stagebox.ChannelMapper;

/**
 * The routing table of the patch editor's console: the console's signals that can be patched
 * (its buses and mains, and the inserts the base adds) and the outputs they are patched to. No
 * table in the program names this console's sockets, so the outputs are the ones the
 * family's router builds from the console itself: the FX racks and the dynamics racks of its
 * effect chain (the base's FX rows), each row mirrored into a state buffer of the channel mapper
 * under the ids the family's router uses for them (4221 and 4374).
 */
public final class IoRouting extends RoutingBase {

    private final ValueCodec codec = new ValueCodec.WideCodec();

    /** The signals that can be patched. */
    private final RowSet<Track> sources = new RowSet<>();

    /** The outputs they can be patched to. */
    private final RowSet<Bounds> outputs = new RowSet<>();

    public IoRouting(final ChannelMapper mapper, final Dispatcher dispatcher, final PatchEditor editor) {
        super(editor, new FixedRouting((ChannelLayout) editor.model));
        final ChannelLayout layout = this.console.model;

        // The "None" row keeps id 17, the port count the base resets a route to.
        Row<Track> row = new Row<>("None", 17);
        row.expanded = true;
        Track none = new Track(0, "None");
        none.frozen = true;
        row.cells.add(none);
        sources.addRow(row);

        // Mono bus rows are frozen, stereo ones are not, as in the family's router.
        final EntryBuilder builder = new EntryBuilder(this.console);
        sources.addRow(builder.buildEntries(9, layout.mixBus, true));
        sources.addRow(builder.buildEntries(10, layout.mix, false));
        sources.addRow(builder.buildEntries(11, layout.groupBus, true));
        sources.addRow(builder.buildEntries(12, layout.group, false));
        row = new Row<>("Main", 13, "Main ");
        row.cells.add(new Track(0, "L"));
        row.cells.add(new Track(1, "R"));
        sources.addRow(row);
        sources.addRow(builder.buildEntries(14, layout.matrixBus, true));
        sources.addRow(builder.buildEntries(15, layout.matrix, false));
        sources.addRow(builder.buildEntries(4, layout.inputBus, false));
        addInsertTracks(sources);

        addFxTracks(outputs);
        if (editor.effects != null) {
            final int fxTracks = editor.effects.getModuleList(0).size();
            final StateBuffer fx = new StateBuffer(dispatcher, mapper.objectId() + "/4221", (fxTracks << 1) * codec.size());
            dispatcher.onRemoved(fx);
            new SignalRouter(fx, outputs.findRow(portInfo.portStride()), this, codec);

            final int dynTracks = editor.effects.getModuleList(2).size();
            final StateBuffer dyn = new StateBuffer(dispatcher, mapper.objectId() + "/4374", (dynTracks << 1) * codec.size());
            dispatcher.onRemoved(dyn);
            new SignalRouter(dyn, outputs.findRow(portInfo.portBase()), this, codec);
        }
    }

    @Override
    public RowSet<Track> getColumns(final int index) {
        return sources;
    }

    @Override
    public RowSet<Bounds> getRows() {
        return outputs;
    }

    @Override
    public Snapshot.Option[] getItems() {
        return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
    }

    @Override
    public RowSet<Track> findColumns(final int index) {
        return sources;
    }

    @Override
    public ValueCodec routingInfo() {
        return codec;
    }
}
