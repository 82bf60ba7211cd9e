/*
 * Describes the console's routing grid as a table model: columns are the sources a port can take,
 * and rows are the destination ports grouped by bus. The constructor builds both fixed sets once.
 * getDetector rebuilds a console-dependent source list on every call from the channel buses, FX
 * returns, monitor taps and insert points. Each port Bounds holds its source as a type in its end
 * value and an index in its start value. Incoming route messages reach a port through updateRoute,
 * which looks up the cell by bus index and port index.
 */
package lorviDex.routing8;

import lorviDex.effect.EffectNode;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Track;
import lorviDex.binding7.TableModel;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.preamp.PreampDevice;
import lorviDex.format.Formatter2;
import lorviDex.service2.ServiceKey;
import lorviDex.util.Pair;

@ServiceKey(value = "ir")
public class RoutingMatrix extends TableModel.AbstractModel
{
    /**
     * First index of the stereo returns in the Local source row; the three L/R pairs take indexes
     * 48 to 53.
     */
    public static final int FX_SEND_BASE = 48;

    /**
     * Source type codes, used as row indexes in the source lists and stored in a port's end value.
     */
    public final static int NONE = 0;
    public final static int LOCAL = 1;
    public final static int SLINK = 2;
    public final static int USB = 3;
    public final static int IO_PORT = 4;
    public final static int SIGGEN = 19;
    public final static int INPUT = 5;
    public final static int DIRECT_OUT = 15;
    public final static int FX_SEND = 21;
    public final static int FX_RETURN = 22;

    /**
     * Row indexes of the destination buses; SignalSourceMultiplexer puts the bus index in the high
     * byte of a port address, and FX_BUS 43 is the value its message handlers test for.
     */
    public final static int LOCAL_BUS = 26;
    public final static int SLINK_BUS = 28;
    public final static int USB_BUS = 29;
    public final static int IO_BUS_OFFSET = 0x20;
    public final static int IO_BUS = 30;
    public final static int ME_BUS = 37;
    public final static int FX_BUS = 43;
    public final static int FX_SEND_OFFSET = 24;
    public final static int TALK = 58;
    /**
     * Same value as the high address byte that SignalSourceMultiplexer uses for channel routes
     * (index | 0x2000).
     */
    public final static int INS_OFFSET = 32;
    public final static int MONITOR_OFFSET = 27;

    /**
     * SLink sources use MAX_SLINK, while the SLink and IO Port rows use MAX_SLINK_PORTS for both
     * sources and destinations.
     */
    public final static int MAX_SLINK = 128;
    public final static int MAX_SLINK_PORTS = 0x80;
    public final static int MAX_USB_PORTS = 32;

    static final int LOCAL_MASK = 0x000F;
    /**
     * setPortValue folds these wire types into the type one below, with the top index bit set: 16
     * becomes 15 (DIRECT_OUT) and 23 becomes 22 (FX_RETURN).
     */
    static final int LOCAL_SHIFT = 16;
    static final int FX_RETURN_BASE = 22;
    static final int FX_RETURN_SHIFT = 23;
    /**
     * Row index of the Monitor row built by getDetector.
     */
    static final int MONITOR = 17;


    /**
     * Row index of the insert row built by getDetector.
     */
    static final int INS = 65535;
    /**
     * Position of the flag that marks a folded type; bit 31 is the sign bit, so code sets it with
     * Integer.MIN_VALUE and clears it with 0x7fffffff.
     */
    public static final int MAX_PORT_BITS = 31;

    /**
     * Source columns built once by the constructor and returned by getColumns for every bank.
     */
    public final RowSet<Track> sourceList;
    /**
     * Destination rows; in each Bounds cell the end value holds the source type and the start
     * value holds the source index.
     */
    public final RowSet<Bounds> ports = new RowSet<>();
    public final int localCount;

    /**
     * Console whose buses and channels getDetector reads each time it runs.
     */
    private final ConsoleBase<?> context;
    private static final String TAG = "Sq_Routing";

    /**
     * Constructor
     *
     * @param c the number of local input sources
     * @param l the number of user-available local out ports
     * @param b the device
     */
    public RoutingMatrix(int c, int l, PreampDevice b)
    {
        context = b;
        localCount = l;

        // Populate source routes

        var temp = new RowSet<Track>();
        // The None row holds one frozen entry at index 0, standing for "no source".
        Row<Track> cols = new Row<>("None", 0);
        var track = new Track(NONE, "None");
        track.frozen = true;
        track.dirty = true;
        cols.cells.add(track);
        temp.addRow(cols);

        // Local sources take indexes 0 to c-1, then the stereo returns continue from FX_SEND_BASE;
        // with c = 16 the row holds 0..15, then 48..53, then Talk at 58.
        int offset = 0;
        cols = new Row<>("Local", 1, "Local");
        for (int i = 0; i < c; i++)
            cols.cells.add(new Track(offset++, Formatter2.padTwo(i + 1)));

        offset = RoutingMatrix.FX_SEND_BASE;
        for (int i = 0; i < 3; i++)
        {
            String label = "St " + (i + 1);
            cols.cells.add(new Track(offset++, label + " L"));
            cols.cells.add(new Track(offset++, label + " R"));
        }

        track = new Track(TALK, "Talk");
        track.frozen = true;
        cols.cells.add(track);
        temp.addRow(cols);


        // The SLink, USB and IO rows each restart at index 0, so an index is unique only within
        // its row, and the row index (the type) tells the rows apart.
        cols = new Row<>("SLink", 2, "SLink");
        for (int i = 0; i < MAX_SLINK; i++)
            cols.cells.add(new Track(i, Formatter2.padTwo(i + 1)));
        temp.addRow(cols);

        cols = new Row<>("USB", 3, "USB");
        for (int i = 0; i < MAX_USB_PORTS; i++)
            cols.cells.add(new Track(i, Formatter2.padTwo(i + 1)));
        temp.addRow(cols);

        cols = new Row<>("IO Port", 4, "IO");
        for (int i = 0; i < MAX_SLINK_PORTS; i++)
            cols.cells.add(new Track(i, Formatter2.padTwo(i + 1)));
        temp.addRow(cols);

        cols = new Row<>("SigGen", 19);
        track = new Track(0, "SigGen");
        track.frozen = true;
        cols.cells.add(track);
        temp.addRow(cols);

        sourceList = temp;

        //
        // DESTINATION PORTS
        //

        Row<Bounds> rows;
        // Local ports take indexes 0 to l-1, then A, B, AES L and AES R use 32, 33, 40 and 41;
        // with l at 33 or more the indexes would collide.
        rows = new Row<>("Local", LOCAL_BUS);
        rows.expanded = true;
        for (int i = 0; i < l; i++)
            rows.cells.add(Bounds.create(i, "Local " + (i + 1)));
        ports.addRow(rows);
        rows.cells.add(Bounds.create(32, "A"));
        rows.cells.add(Bounds.create(33, "B"));
        rows.cells.add(Bounds.create(40, "AES L"));
        rows.cells.add(Bounds.create(41, "AES R"));

        rows = new Row<>("SLink", SLINK_BUS, "SLink");
        rows.expanded = true;
        for (int i = 0; i < MAX_SLINK_PORTS; i++)
            rows.cells.add(Bounds.create(i, "SLink " + (i + 1)));
        ports.addRow(rows);

        rows = new Row<>("ME", ME_BUS, "ME");
        // ME port indexes run from 20 to 59, not 0 to 39, while their labels count from ME 1.
        for (int i = 0; i < 40; i++)
            rows.cells.add(Bounds.create(i + 20, "ME " + (i + 1)));
        ports.addRow(rows);

        rows = new Row<>("USB", USB_BUS, "USB");
        rows.expanded = true;
        for (int i = 0; i < MAX_USB_PORTS; i++)
            rows.cells.add(Bounds.create(i, "USB " + (i + 1)));
        ports.addRow(rows);

        rows = new Row<>("IO Port", IO_BUS, "IO");
        rows.expanded = true;
        for (int i = 0; i < MAX_SLINK_PORTS; i++)
            rows.cells.add(Bounds.create(i, "IO " + (i + 1)));
        ports.addRow(rows);


        rows = new Row<>("FX", FX_BUS);
        rows.expanded = true;
        // Each FX port is tied through its span to the effect module at the same position in
        // moduleList.
        var out = b.effects.moduleList;
        for (int i = 0; i < out.size(); i++)
        {
            var tr = Bounds.create(i, "Rack " + (i + 1));
            tr.span = new Track.Span((EffectNode) out.get(i), 0);
            rows.cells.add(tr);
        }
        ports.addRow(rows);
    }


    /**
     * Looks up cell `update` in the bus row `dest` and ignores pairs it can't find.
     * SignalSourceMultiplexer passes the two bytes of a message address, so 0x1C05 gives dest 28
     * (SLink) and port 5.
     */
    public final void updateRoute(int dest, int update, int left, int right)
    {
        Pair loc;
        if ((loc = ports.findCell(update, dest)) == null) return;
        setPortValue((Bounds) loc.second, left, right);
    }

    /**
     * Returns the rows holding the source of the given FX send.
     *
     * @param b    the console
     * @param chId the FX send index
     * @return the FX send rows
     */
    public static RowSet<Track> buildFxSendList(ConsoleBase<?> b, int chId)
    {
        RowSet<Track> list = new RowSet<>();
        var cols = new Row<>("FX Send", FX_SEND);
        // The index is FX_SEND_OFFSET plus chId, so send 0 is 24. The source channel is found at
        // fxSendBus.offset plus chId.
        var tr = new Track(RoutingMatrix.FX_SEND_OFFSET + chId, b.channels[b.model.fxSendBus.offset + chId]
                .config.name.getValue());
        tr.source = b.channels[b.model.fxSendBus.offset + chId];
        cols.cells.add(tr);
        list.addRow(cols);
        return list;
    }

    /**
     * Returns the group, mix, main and matrix rows followed by the direct out source channels.
     *
     * @param b the console
     * @return the source rows
     */
    public static RowSet<Track> buildDirectOutList(ConsoleBase<?> b)
    {
        RowSet<Track> temp;
        // Both row kinds use type DIRECT_OUT, so the bus entries and the input channels share one
        // type code.
        addChannelGroups(temp = new RowSet<>(), b, DIRECT_OUT);
        Row<Track> track;
        TableModel.fillDefault(track = new Row<>("Direct out", DIRECT_OUT), b, b.model.inputBus);
        temp.addRow(track);
        return temp;
    }

    /**
     * Returns the input rows followed by the group, mix, main and matrix rows.
     *
     * @param b the console
     * @return the source rows
     */
    public static RowSet<Track> buildInputList(ConsoleBase<?> b)
    {
        RowSet<Track> temp = new RowSet<>();
        Row<Track> track;
        TableModel.fillDefault(track = new Row<>("Input", INPUT), b, b.model.inputBus);
        temp.addRow(track);
        addChannelGroups(temp, b, INPUT);
        return temp;
    }

    /**
     * Adds the group, mix, main and matrix rows of the given type.
     */
    private static void addChannelGroups(RowSet<Track> temp, ConsoleBase<?> b, int type)
    {
        Row<Track> track;
        TableModel.fillDefault(track = new Row<>("Group", type), b, b.model.groupBus);
        temp.addRow(track);
        TableModel.fillDefault(track = new Row<>("Mix", type), b, b.model.mixBus);
        temp.addRow(track);
        TableModel.fillDefault(track = new Row<>("Main", type), b, b.model.mainBus);
        temp.addRow(track);
        TableModel.fillDefault(track = new Row<>("Matrix", type), b, b.model.matrixBus);
        temp.addRow(track);
    }


    /**
     * Returns a RowSet that adapts the available source routes.
     *
     * @return the source rows
     */
    private static RowSet<Track> buildDetectorSource(int c)
    {
        // Builds the same rows, indexes and frozen flags as the source part of the constructor,
        // returning new objects on each call.
        RowSet<Track> temp = new RowSet<>();
        Row<Track> cols = new Row<>("None", 0);
        var track = new Track(NONE, "None");
        track.frozen = true;
        track.dirty = true;
        cols.cells.add(track);
        temp.addRow(cols);

        int offset = 0;
        cols = new Row<>("Local", 1, "Local");
        for (int i = 0; i < c; i++)
            cols.cells.add(new Track(offset++, Formatter2.padTwo(i + 1)));

        offset = RoutingMatrix.FX_SEND_BASE;
        for (int i = 0; i < 3; i++)
        {
            String label = "St " + (i + 1);
            cols.cells.add(new Track(offset++, label + " L"));
            cols.cells.add(new Track(offset++, label + " R"));
        }

        track = new Track(TALK, "Talk");
        track.frozen = true;
        cols.cells.add(track);
        temp.addRow(cols);

        cols = new Row<>("SLink", 2, "SLink");
        for (int i = 0; i < MAX_SLINK; i++)
            cols.cells.add(new Track(i, Formatter2.padTwo(i + 1)));
        temp.addRow(cols);

        cols = new Row<>("USB", 3, "USB");
        for (int i = 0; i < MAX_USB_PORTS; i++)
            cols.cells.add(new Track(i, Formatter2.padTwo(i + 1)));
        temp.addRow(cols);

        cols = new Row<>("IO Port", 4, "IO");
        for (int i = 0; i < MAX_SLINK_PORTS; i++)
            cols.cells.add(new Track(i, Formatter2.padTwo(i + 1)));
        temp.addRow(cols);

        cols = new Row<>("SigGen", 19);
        track = new Track(0, "SigGen");
        track.frozen = true;
        cols.cells.add(track);
        temp.addRow(cols);
        return temp;
    }

    /**
     * Returns a RowSet that adapts the available source routes.
     *
     * @return the source rows
     */
    private RowSet<Track> getDetector()
    {
        // Each call returns a new RowSet built from the console's buses at that moment, so
        // findColumns and each snapshot get a fresh list, not a cached one.
        RowSet<Track> list = new RowSet<>();
        Row<Track> cols = new Row<>("None", 0);
        var track = new Track(0, "None");
        track.frozen = true;
        track.dirty = true;
        cols.cells.add(track);
        list.addRow(cols);

        // The "Direct out" row (input channels) and the "Mix out" row (group, mix, main and matrix
        // buses) both carry type DIRECT_OUT.
        cols = new Row<>("Direct out", DIRECT_OUT, "IP");
        list.addRow(cols);
        addRouteEntries(cols, context, context.model.inputBus);

        cols = new Row<>("Mix out", DIRECT_OUT, "Mix");
        list.addRow(cols);
        addRouteEntries(cols, context, context.model.groupBus);
        addRouteEntries(cols, context, context.model.mixBus);
        addRouteEntries(cols, context, context.model.mainBus);
        addRouteEntries(cols, context, context.model.matrixBus);

        cols = new Row<>("FX Rtn", FX_RETURN);
        list.addRow(cols);
        // Right-side entries get the top bit. A right return at index 3 therefore matches a port
        // with end 22 and start 3 | Integer.MIN_VALUE, which SendLevelListener sends as type 23,
        // index 3.
        TableModel.fillPlain(cols, context, context.model.fxReturnBus, e -> e.side == 1 ? e.index | Integer.MIN_VALUE : e.index);

        // Fixed monitor taps with indexes 0 to 5.
        cols = new Row<>("Monitor", MONITOR, "");
        list.addRow(cols);
        cols.cells.add(new Track(0, "PAFL L"));
        cols.cells.add(new Track(1, "PAFL R"));
        cols.cells.add(new Track(2, "Listen L"));
        cols.cells.add(new Track(3, "Listen R"));
        cols.cells.add(new Track(4, "Listen M"));
        cols.cells.add(new Track(5, "TB"));

        // Create the Insert rows
        cols = new Row<>("Ins", RoutingMatrix.INS);
        for (Channel c : context.channels)
        {
            if (c.getInserts().length == 0) continue;

            Track tr = new Track(c.routeInfo.index);
            tr.label = "";
            tr.source = c;
            tr.sendMap = new Pair<>(c.getInserts()[0], 0);
            cols.cells.add(tr);
        }
        list.addRow(cols);
        return list;
    }

    /**
     * Adds the channels of a bus configuration, flagging the second half of stereo pairs.
     */
    private static void addRouteEntries(Row<Track> cols, ConsoleBase<?> h, BusRouteConfig r)
    {
        // Uses each channel's routeInfo.index rather than its position in the bus; the right side
        // of a stereo pair gets the top bit, as with FX returns.
        TableModel.fillPlain(cols, h, r,
                g -> g.side == 1 ? g.cell.routeInfo.index | Integer.MIN_VALUE : g.cell.routeInfo.index);
    }


    @Override
    public final void applyChange(Row<Bounds> y, Bounds x, ActionQueue cmd)
    {
        cmd.enqueueChange(y, x, 0, 0);
    }

    @Override
    public final void setValue(Binding b, Object src)
    {
        // End (type) is written before start (index) because SendLevelListener fires on the start
        // value and reads the end value; the reverse order would send the old type.
        b.getEnd().setValue(0, src);
        b.getStart().setValue(0, src);
    }

    @Override
    public final Pair<Integer, Integer> defaultRange()
    {
        return new Pair<>(0, 0);
    }

    @Override
    public final RowSet<Track> getColumns(int bank)
    {
        // The bank is ignored; every bank shares the one fixed source list.
        return sourceList;
    }

    @Override
    public final RowSet<Bounds> getRows()
    {
        return ports;
    }

    @Override
    public final RowSet<Track> findColumns(int bank)
    {
        return getDetector();
    }

    @Override
    public final Snapshot.Option[] getItems()
    {
        return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
    }

    @Override
    public final Snapshot.Choice[] getOptions()
    {
        // Choice values 0 to 4 are the indexes getSnapshot maps to bus rows.
        return new Snapshot.Choice[] { new Snapshot.Choice("Local Out", 0), new Snapshot.Choice("SLink Out", 1),
                new Snapshot.Choice("ME", 2), new Snapshot.Choice("USB Out", 3),
                new Snapshot.Choice("I/O Port Out", 4) };
    }

    @Override
    public final Snapshot getSnapshot(int index)
    {
        // Indexes 1 to 4 follow the order of getOptions; 0 and any unknown index fall back to the
        // Local bus.
        switch (index)
        {
            case 2:
                return buildSnapshot(ports.findRow(ME_BUS).cells, this::getDetector);
            case 1:
                return buildSnapshot(ports.findRow(SLINK_BUS).cells, this::getDetector);
            case 3:
                return buildSnapshot(ports.findRow(USB_BUS).cells, this::getDetector);
            case 4:
                return buildSnapshot(ports.findRow(IO_BUS).cells, this::getDetector);
        }
        return buildSnapshot(ports.findRow(LOCAL_BUS).cells, this::getDetector);
    }

    /**
     * Sets the source of an output port.
     *
     * @param cell the output port
     * @param val1 the source type
     * @param val2 the source index
     */
    public static void setPortValue(Bounds cell, int val1, int val2)
    {
        // Types 16 and 23 are stored as the preceding type with the top bit of the index set
        if (val1 == RoutingMatrix.LOCAL_SHIFT || val1 == RoutingMatrix.FX_RETURN_SHIFT)
        {
            // Example: setPortValue(cell, 16, 3) stores end 15 and start 3 | 0x80000000, and
            // SendLevelListener turns that back into type 16, index 3.
            val2 |= Integer.MIN_VALUE;
            val1 -= 1;
        }

        // The null initiator marks the value as coming from the device, so the port listeners
        // don't send it back; end goes first because listeners fire on start.
        cell.getEnd().setValue(val1, null);
        cell.getStart().setValue(val2, null);
    }
}
