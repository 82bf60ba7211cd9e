/*
 * Builds the routing tables for the I/O surface: a set of source rows that can be patched, and a
 * set of output rows, each tied to a device state buffer through a SignalRouter. Each row has a
 * numeric id that findRow uses later, and each cell has an id within its row. The input patching
 * goes through a RouteConnector on the "/4096" buffer, which uses this class as its writer. Every
 * buffer holds one 3-byte WideCodec pair per channel. getSnapshot picks an output row by the
 * option values listed in getOptions, and getDetector builds the source list offered for those
 * snapshots.
 */
package lorviDex.routing4;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.RouteHandler;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.Track;
import lorviDex.routing6.EntryBuilder;
import lorviDex.bytes.ByteReader;
import lorviDex.channel5.Channel;
import lorviDex.channel7.ChannelHost;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.FormatHelpers;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer9.ChannelMapperIds;

/**
 * Router for the I/O surface. Builds the source rows that can be patched and
 * the output rows whose patching is mirrored into state buffers.
 */
public final class IoRouter extends RoutingBase implements RouteConnector.RouteWriter
{

    /**
     * Sources that can be patched to an output.
     */
    private final RowSet<Track> primaryPorts;

    /**
     * Output rows; each is backed by its own state buffer.
     */
    private final RowSet<Bounds> secondaryPorts;

    /**
     * Keeps the patching of the 4096 state buffer in sync.
     */
    final RouteConnector connector;

    /**
     * WideCodec stores one pair in 3 bytes, a one-byte destination and a 16-bit source, so every
     * buffer below is sized as channel count × 3.
     */
    private final ValueCodec codec = new ValueCodec.WideCodec();

    public IoRouter ( final ChannelMapperIds mapper, final Dispatcher dispatcher, final ChannelHost host )
    {
        // The host's model must be a ChannelLayout; the casts here and below throw otherwise.
        super( host, new FixedRouting( (ChannelLayout) host.model ) );
        // Sized for one pair per input, e.g. 48 inputs give 144 bytes.
        final StateBuffer ioBuffer = new StateBuffer( dispatcher, mapper.objectId() + "/4096", ( (ChannelLayout) host.model ).getInputCount() * this.codec.size() );
        dispatcher.onRemoved( ioBuffer );
        // Starts at offset 0 and parses with RoutingBase's parseRouting; passing this as writer
        // routes each binding through write below.
        this.connector = new RouteConnector( ioBuffer, 0, this::parseRouting, this );
        this.connector.bindRoutes( host, ( (ChannelLayout) host.model ).inputBus );

        final ChannelLayout layout = this.console.model;
        final RowSet<Track> primary = new RowSet<>();
        Row row;
        Track cell;

        (row = new Row( "None", 17 )).expanded = true;
        (cell = new Track( 0, "None" )).frozen = true;
        cell.dirty = true;
        row.cells.add( cell );
        primary.addRow( row );

        (row = new Row( "Local Socket", 0, "Local" )).expanded = true;
        // One cursor spans both loops, so cells 0–11 are labelled 1–12 and the AES cells get ids
        // 12 and 13.
        int cellCursor = 0;
        for ( int ix = 0; ix < 12; ix++ ) row.cells.add( new Track( cellCursor++, FormatHelpers.formatIndex( ix + 1 ) ) );
        for ( int ix = 0; ix < 2; ix++ ) row.cells.add( new Track( cellCursor++, "AES " + FormatHelpers.formatIndex( ix + 1 ) ) );
        primary.addRow( row );

        (row = new Row( "SLink", 3, "SLink" )).expanded = true;
        // SLink, I/O Port 1 and I/O Port 2 rows each have cells 0–127, labelled from 1.
        for ( int ix = 0; ix < 128; ix++ ) row.cells.add( new Track( ix, FormatHelpers.formatIndex( ix + 1 ) ) );
        primary.addRow( row );

        (row = new Row( "I/O Port 1", 1, "IO1" )).expanded = true;
        for ( int ix = 0; ix < 128; ix++ ) row.cells.add( new Track( ix, FormatHelpers.formatIndex( ix + 1 ) ) );
        primary.addRow( row );

        (row = new Row( "I/O Port 2", 2, "IO2" )).expanded = true;
        for ( int ix = 0; ix < 128; ix++ ) row.cells.add( new Track( ix, FormatHelpers.formatIndex( ix + 1 ) ) );
        primary.addRow( row );

        (row = new Row( "USB", 37, "USB" )).cells.add( new Track( 2, "1" ) );
        row.cells.add( new Track( 3, "2" ) );
        primary.addRow( row );

        row = new Row( "FX Racks", 25 );
        for ( int ix = 0; ix < 12; ix++ )
        {
            final String base = "FX " + ( ix + 1 );
            // Two cells per rack with ids 2·ix and 2·ix + 1, e.g. ix 2 gives 4 "FX 3 L" and 5 "FX
            // 3 R"; 12 racks make 24 cells.
            row.cells.add( new Track( ix << 1, base + " L" ) );
            row.cells.add( new Track( ( ix << 1 ) + 1, base + " R" ) );
        }
        primary.addRow( row );

        row = new Row( "SigGen", 38 );
        (cell = new Track( 0, "SigGen" )).frozen = true;
        row.cells.add( cell );
        primary.addRow( row );

        // mixing bus rows
        final EntryBuilder builder = new EntryBuilder( this.console );
        // Bus rows 9–12, 14 and 15 come from the layout's sections; here the flag is true for the
        // bus sections and false for the others, while getDetector passes false for all of them.
        primary.addRow( builder.buildEntries( 9, layout.mixBus, true ) );
        primary.addRow( builder.buildEntries( 10, layout.mix, false ) );
        primary.addRow( builder.buildEntries( 11, layout.groupBus, true ) );
        primary.addRow( builder.buildEntries( 12, layout.group, false ) );

        (row = new Row( "Main", 13, "Main " )).cells.add( new Track( 0, "L" ) );
        row.cells.add( new Track( 1, "R" ) );
        (cell = new Track( 2, "C/M" )).frozen = true;
        row.cells.add( cell );
        primary.addRow( row );

        primary.addRow( builder.buildEntries( 14, layout.matrixBus, true ) );
        primary.addRow( builder.buildEntries( 15, layout.matrix, false ) );

        row = new Row( "PAFL", 16, "PAFL" );
        cellCursor = 0;
        // Two cells per section entry with consecutive ids, e.g. a count of 2 gives 1L (0), 1R
        // (1), 2L (2), 2R (3).
        for ( int ix = 0; ix < layout.currentSection.count; ix++ )
        {
            row.cells.add( new Track( cellCursor++, ( ix + 1 ) + "L" ) );
            row.cells.add( new Track( cellCursor++, ( ix + 1 ) + "R" ) );
        }
        primary.addRow( row );

        this.primaryPorts = primary;

        final RoutingBase routingBase = this;
        final RowSet<Bounds> secondary = new RowSet<>();

        (row = new Row( "Local", 0, "Local" )).expanded = true;
        int cursor = 0;
        // 16 Local outputs with ids 0–15, matching the 16 pairs of the "/4200" buffer.
        for ( int ix = 0; ix < 16; ix++ ) row.cells.add( Bounds.create( cursor++, FormatHelpers.formatIndex( ix + 1 ) ) );
        secondary.addRow( row );

        (row = new Row( "SLink", 3, "SLink" )).expanded = true;
        for ( int ix = 0; ix < 128; ix++ ) row.cells.add( Bounds.create( ix, FormatHelpers.formatIndex( ix + 1 ) ) );
        secondary.addRow( row );

        (row = new Row( "I/O Port 1", 1, "IO1" )).expanded = true;
        for ( int ix = 0; ix < 128; ix++ ) row.cells.add( Bounds.create( ix, FormatHelpers.formatIndex( ix + 1 ) ) );
        secondary.addRow( row );

        (row = new Row( "I/O Port 2", 2, "IO2" )).expanded = true;
        for ( int ix = 0; ix < 128; ix++ ) row.cells.add( Bounds.create( ix, FormatHelpers.formatIndex( ix + 1 ) ) );
        secondary.addRow( row );

        row = new Row( "ME", 36, "ME" );
        // 40 cells, matching the 40 pairs of the "/4206" buffer.
        for ( int ix = 0; ix < 40; ix++ ) row.cells.add( Bounds.create( ix, FormatHelpers.formatIndex( ix + 1 ) ) );
        secondary.addRow( row );

        // No output row added above has id 25 or 35, which the FX buffers below look up.
        routingBase.addFxTracks( secondary );

        this.secondaryPorts = secondary;

        // one state buffer per output row
        final StateBuffer local = new StateBuffer( dispatcher, mapper.objectId() + "/4200", 16 * this.codec.size() );
        dispatcher.onRemoved( local );
        new SignalRouter( local, this.secondaryPorts.findRow( 0 ), this, this.codec );

        final StateBuffer sLink = new StateBuffer( dispatcher, mapper.objectId() + "/4205", 128 * this.codec.size() );
        dispatcher.onRemoved( sLink );
        new SignalRouter( sLink, this.secondaryPorts.findRow( 3 ), this, this.codec );

        final StateBuffer IO1 = new StateBuffer( dispatcher, mapper.objectId() + "/4203", 128 * this.codec.size() );
        dispatcher.onRemoved( IO1 );
        new SignalRouter( IO1, this.secondaryPorts.findRow( 1 ), this, this.codec );

        final StateBuffer IO2 = new StateBuffer( dispatcher, mapper.objectId() + "/4204", 128 * this.codec.size() );
        dispatcher.onRemoved( IO2 );
        new SignalRouter( IO2, this.secondaryPorts.findRow( 2 ), this, this.codec );

        final StateBuffer sMe = new StateBuffer( dispatcher, mapper.objectId() + "/4206", 40 * this.codec.size() );
        dispatcher.onRemoved( sMe );
        new SignalRouter( sMe, this.secondaryPorts.findRow( 36 ), this, this.codec );

        // FX rows are only buffered when the host has an effect chain
        if ( host.effects != null )
        {
            // Two pairs per module in list 0, e.g. 8 modules give 16 pairs, 48 bytes; the "/4374"
            // buffer is sized the same way from list 2.
            final int tracks = host.effects.getModuleList( 0 ).size();
            final StateBuffer FX = new StateBuffer( dispatcher, mapper.objectId() + "/4221", ( tracks << 1 ) * this.codec.size() );
            dispatcher.onRemoved( FX );
            new SignalRouter( FX, this.secondaryPorts.findRow( 25 ), this, this.codec );

            final int enginePaceTracks = host.effects.getModuleList( 2 ).size();
            final StateBuffer aux = new StateBuffer( dispatcher, mapper.objectId() + "/4374", ( enginePaceTracks << 1 ) * this.codec.size() );
            dispatcher.onRemoved( aux );
            new SignalRouter( aux, this.secondaryPorts.findRow( 35 ), this, this.codec );
        }
    }

    @Override
    public RowSet<Track> getColumns ( final int index )
    {
        // The index is ignored; the same source set is always returned.
        return this.primaryPorts;
    }

    @Override
    public RowSet<Bounds> getRows ()
    {
        return this.secondaryPorts;
    }

    @Override
    public Snapshot.Option[] getItems ()
    {
        return new Snapshot.Option[] { new Snapshot.Option( 0, "Input" ) };
    }

    @Override
    public Snapshot.Choice[] getOptions ()
    {
        // getSnapshot maps these values: 1 to SLink (row 3), 2 to ME (36), 3 to I/O Port 1 (1), 4
        // to I/O Port 2 (2), and 0 to Local (row 0).
        return new Snapshot.Choice[] {
            new Snapshot.Choice( "Local Out", 0 ),
            new Snapshot.Choice( "SLink", 1 ),
            new Snapshot.Choice( "ME", 2 ),
            new Snapshot.Choice( "I/O Port 1", 3 ),
            new Snapshot.Choice( "I/O Port 2", 4 ),
        };
    }

    @Override
    public Snapshot getSnapshot ( final int index )
    {
        // These cases must match the values in getOptions; any unknown index falls back to
        // the Local row.
        switch ( index )
        {
            case 1:
                // Each snapshot takes the row's cells and getDetector as the source provider.
                return buildSnapshot( this.secondaryPorts.findRow( 3 ).cells, this::getDetector );
            case 2:
                return buildSnapshot( this.secondaryPorts.findRow( 36 ).cells, this::getDetector );
            case 3:
                return buildSnapshot( this.secondaryPorts.findRow( 1 ).cells, this::getDetector );
            case 4:
                return buildSnapshot( this.secondaryPorts.findRow( 2 ).cells, this::getDetector );
            default:
                return buildSnapshot( this.secondaryPorts.findRow( 0 ).cells, this::getDetector );
        }
    }

    @Override
    public RowSet<Track> findColumns ( final int index )
    {
        // The index is ignored; each call builds a new source set.
        return getDetector();
    }

    /**
     * Builds the sources that can feed an output row.
     */
    private RowSet<Track> getDetector ()
    {
        final ChannelLayout layout = this.console.model;
        final RowSet<Track> track = new RowSet<>();
        final EntryBuilder builder = new EntryBuilder( this.console );

        // The None, FX Racks and PAFL rows are the same Row objects held in primaryPorts, not
        // copies.
        track.addRow( this.primaryPorts.findRow( 17 ) );
        track.addRow( builder.buildEntries( 9, layout.mixBus, false ) );
        track.addRow( builder.buildEntries( 10, layout.mix, false ) );
        track.addRow( builder.buildEntries( 11, layout.groupBus, false ) );
        track.addRow( builder.buildEntries( 12, layout.group, false ) );

        Track cell;
        Row row;

        row = new Row( "Main", 13, "Main " );
        // Adds L (0) and R (1) once per stereo main bus, so two buses give L, R, L, R with
        // repeated ids; C/M is added only when a main bus exists.
        for ( int i = 0; i < layout.stereoMainBus.count; i++ )
        {
            row.cells.add( new Track( 0, "L" ) );
            row.cells.add( new Track( 1, "R" ) );
        }
        if ( layout.mainBus.count > 0 )
        {
            ( cell = new Track( 2, "C/M" ) ).frozen = true;
            row.cells.add( cell );
        }
        track.addRow( row );

        track.addRow( builder.buildEntries( 14, layout.matrixBus, false ) );
        track.addRow( builder.buildEntries( 15, layout.matrix, false ) );
        // Input channels (row 4) are offered here but are not in primaryPorts.
        track.addRow( builder.buildEntries( 4, layout.inputBus, false ) );
        track.addRow( this.primaryPorts.findRow( 25 ) );
        track.addRow( this.primaryPorts.findRow( 16 ) );

        ( row = new Row( "Wedge", 27, "Wdg" ) ).cells.add( new Track( 0, "1" ) );
        track.addRow( row );

        (row = new Row( "IEM", 30, "IEM" )).cells.add( new Track( 0, "L" ) );
        row.cells.add( new Track( 1, "R" ) );
        track.addRow( row );

        // RoutingBase appends its insert rows last.
        addInsertTracks( track );

        return track;
    }

    @Override
    public ValueCodec routingInfo ()
    {
        // The same codec that sizes every state buffer.
        return this.codec;
    }

    @Override
    public void write ( final ByteReader buffer, final Binding pair, final Channel driver )
    {
        // Writes the binding's end as a one-byte destination and its start as a 16-bit source,
        // e.g. end 5 and start 300 give a byte 5 followed by 300 as a 16-bit value.
        this.codec.write( buffer, pair );
    }

    @Override
    public void onAdded ( final RouteHandler handler ) { }

    @Override
    public void onRemoved ( final RouteHandler handler ) { }

    @Override
    public void reset () { }
}
