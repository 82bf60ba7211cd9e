/*
 * Presents the console's USB file player as a PlyEntry. Settings, transport command, reported
 * state, position, song and song list are all console-backed values created in the constructor.
 * Button presses write command text to action, and updateState turns changes to actionState into
 * an integer state that StateButtons receives. A song-name listener keeps currentIndex pointing at
 * the matching entry in the list that UsbFileListSync fills. The title is a formatted binding that
 * switches to a fixed error text.
 */
package lorviDex.usb3;

import lorviDex.data.DataAdapter;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.FormatBinding;
import lorviDex.bindings.IntOperation;
import lorviDex.channel5.Channel;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.observable.ObservableList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.PairList;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.model2.PeakValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.playback.TransportStatus;
import lorviDex.player.PlayItem;
import lorviDex.player.PlyEntry;
import lorviDex.player.StateButtons;
import lorviDex.consoles.RoutingBase;
import lorviDex.service2.ServiceKey;

@ServiceKey( "stUsbPly" )
public final class UsbPlayer
        implements
        DataListener,
        PlyEntry
{
    public static final String STATE_STOP = "STOP";
    public static final String STATE_PLAY = "PLAY";
    public static final String STATE_PAUSE = "PAUSE";
    public static final String STATE_NEXT = "NEXT";
    public static final String STATE_PREV = "PREV";
    public static final String STATE_ERROR = "ERROR";

    private final ObservableList<PlayItem> entries;
    private final Property< String > song;
    private final Property< Integer > actionIndex;
    /**
     * A local value, not console-backed; the song listener sets it and buttonPressed reads it to
     * choose which song to play.
     */
    private       Property<Integer> currentIndex;

    public final Property<Integer> total;
    public final Property<Integer> position;
    public final Property<String> action;
    public final Property<String> actionState;
    public final Property<String> rate;
    public final Property<String> resolution;
    public final Property<Integer> channels;

    private final Property<Integer> remaining;
    private final Property<String> label;
    /**
     * Integer code that updateState derives from actionState: 0 stopped, 1 playing, 2 paused, -1
     * error.
     */
    private final Property<Integer> state;
    private final Property< TransportStatus > stopButtonState;
    private final Property< TransportStatus > playButtonState;
    private final Property< TransportStatus > prevButtonState;
    private final Property< TransportStatus > nextButtonState;

    public UsbPlayer( RoutingBase console )
    {
        this.entries = new ObservableList<>();
        this.currentIndex = DataAdapter.ofValue( 0 );
        this.state = DataAdapter.ofValue( 0 );
        this.stopButtonState = DataAdapter.ofValue( new TransportStatus() );
        this.playButtonState = DataAdapter.ofValue( new TransportStatus() );
        this.prevButtonState = DataAdapter.ofValue( new TransportStatus() );
        this.nextButtonState = DataAdapter.ofValue( new TransportStatus() );

        Dispatcher dispatcher = console.getConnection();
        Property< String > rawChannels = console.metering.createString( "play.$channels", "2", new ListItem[0] );
        dispatcher.onRemoved( rawChannels );
        // The console stores the channel count as text. The ChoiceProperty maps it against the
        // four strings and offers channelOptions as its choices.
        channels = new ChoiceProperty( rawChannels, new String[] { "1", "2", "3", "4" }, this::channelOptions );

        resolution = console.metering.createString( "play.$resolution", "24", new ListItem[0] );
        dispatcher.onRemoved( resolution );
        rate = console.metering.createString( "play.$rate", "48", new ListItem[0] );
        dispatcher.onRemoved( rate );
        position = console.metering.createInt( "play.$pos", 0 );
        dispatcher.onRemoved( position );
        total = console.metering.createInt( "play.$total", 0 );
        dispatcher.onRemoved( total );
        action = console.metering.createString( "play.$action", STATE_STOP, new ListItem[0] );
        dispatcher.onRemoved( action );
        actionState = console.metering.createString( "play.$actstate", STATE_STOP, new ListItem[0] );
        dispatcher.onRemoved( actionState );
        song = console.metering.createString( "play.$song", "", new ListItem[0] );
        dispatcher.onRemoved( song );
        actionIndex = console.metering.createInt( "play.$actionidx", 0 );
        dispatcher.onRemoved( actionIndex );

        DataAdapter songs = DataAdapter.createValue( dispatcher, "#defplay.$songs", new PairList(), ConverterRegistry.identity() );
        dispatcher.onRemoved( songs );
        new UsbFileListSync( songs, entries );

        // Not read from the console but built from total and position by
        // IntOperation.SubtractOperation.
        remaining = new IntOperation.SubtractOperation( total, position );
        label = new FormatBinding( "%dCh %skHz@%sBit", channels, rate,
                resolution, actionState ){
            @Override
            public void format( Object originator )
            {
                // Checked before formatting: while actionState is ERROR the title is the fixed
                // text Error. Otherwise the pattern is filled, so rate 48 and resolution 24 end in
                // 48kHz@24Bit.
                if ( actionState.getValue().equals( STATE_ERROR ) )
                {
                    setValue( "Error", originator );
                }
                else
                    super.format( originator );
            }
        };
        actionState.addListener( this );
        new StateButtons( this, state );
        // Called directly once, with a null origin, so state is set from the actionState value
        // present at construction.
        updateState( actionState.getValue(), null );
        // keep the selected index in step with the song reported by the device
        song.addListener( ( songName, origin ) ->
        {
            // Changes that carry an origin are ignored, so only updates with a null origin move
            // currentIndex. The first entry whose name equals the song wins, and no match leaves
            // the index as it was.
            if ( origin != null )
                return;
            for ( int i = 0; i < entries.size(); i++ )
                if ( entries.get( i ).getName().equals( songName ) )
                {
                    currentIndex.setValue( i, null );
                    break;
                }
        } );
    }

    /**
     * Choices offered for channels; the second number of each item runs 0 to 3, in the same order
     * as the strings 1 to 4 given to the ChoiceProperty.
     */
    Choices channelOptions()
    {
        return new AssistOption( "Channels",
                new ChoiceItem[] {
                        new ChoiceItem( "1 Ch", 0, 0 ),
                        new ChoiceItem( "2 Ch", 1, 0 ),
                        new ChoiceItem( "3 Ch", 2, 0 ),
                        new ChoiceItem( "4 Ch", 3, 0 ) } );
    }

    private void updateState( String stateText, Object origin )
    {
        // Unknown text falls back to 0 just like STOP, so only PLAY, PAUSE and ERROR produce other
        // codes.
        switch ( stateText )
        {
            case STATE_STOP:
                state.setValue( 0, origin );
                break;
            case STATE_PLAY:
                state.setValue( 1, origin );
                break;
            case STATE_PAUSE:
                state.setValue( 2, origin );
                break;
            case STATE_ERROR:
                state.setValue( -1, origin );
                break;
            default:
                state.setValue( 0, origin );
                break;
        }
    }

    @Override
    public void buttonPressed( int index )
    {
        switch ( index )
        {
            case 0:
                action.setValue( STATE_STOP, this );
                break;
            case 1:
                // Play acts as a toggle: while actionState is PLAY it sends PAUSE. Otherwise it
                // first writes the one-based track and then PLAY, so the index is in place before
                // the command; currentIndex 2 gives actionIndex 3.
                if ( actionState.getValue().equals( STATE_PLAY ) )
                    action.setValue( STATE_PAUSE, this );
                else
                {
                    actionIndex.setValue( currentIndex.getValue() + 1, this );
                    action.setValue( STATE_PLAY, this );
                }
                break;
            // Indices 2 to 4 and any others are ignored. 5 and 6 send PREV and NEXT without
            // touching actionIndex.
            case 5:
                action.setValue( STATE_PREV, this );
                break;
            case 6:
                action.setValue( STATE_NEXT, this );
                break;
        }
    }

    @Override
    public String getName()
    {
        return "USB Player";
    }

    @Override
    public Property<String> getTitle()
    {
        return label;
    }

    @Override
    public boolean isSeekable()
    {
        return true;
    }

    @Override
    public void selectTrack( int index )
    {

    }

    @Override
    public void seek( int time )
    {
        // Integer division truncates: seek(61500) writes 61 to position.
        position.setValue( time / 1000 , this );
    }

    @Override
    public Property<TransportStatus> getRecordFallback()
    {
        // The record fallback slot carries the stop button's status. The forward slots and the
        // record status have none and return null.
        return stopButtonState;
    }

    @Override
    public Property<TransportStatus> getForwardFallback()
    {
        return null;
    }

    @Override
    public Property<TransportStatus> getRewindStatus()
    {
        return prevButtonState;
    }

    @Override
    public Property<TransportStatus> getNextStatus()
    {
        return nextButtonState;
    }

    @Override
    public Property<TransportStatus> getRecordStatus()
    {
        return null;
    }

    @Override
    public Property<TransportStatus> getPlayStatus()
    {
        return playButtonState;
    }

    @Override
    public Property<TransportStatus> getForwardStatus()
    {
        return null;
    }

    @Override
    public Property<String> getFileName()
    {
        return song;
    }

    @Override
    public Property<Integer> getTrackIndex()
    {
        return currentIndex;
    }

    @Override
    public ObservableList<? extends PlayItem> getTracks()
    {
        return entries;
    }

    @Override
    public Property<Integer> getLength()
    {
        // Each call wraps the console value in a new IntOperation.Wrapper rather than returning
        // the same object.
        return new IntOperation.Wrapper( total );
    }

    @Override
    public Property<Integer> getPosition()
    {
        return new IntOperation.Wrapper( position );
    }

    @Override
    public Property<Integer> getRemaining()
    {
        return new IntOperation.Wrapper( remaining );
    }

    @Override
    public PeakValue[] getMeters()
    {
        return new PeakValue[0];
    }

    @Override
    public Channel getChannel( ConsoleBase<?> console )
    {
        return null;
    }

    @Override
    public void dataChanged( Object newValue, Object origin )
    {
        // Called for actionState changes, the only value this listener is added to here; the
        // origin is passed on to the state value.
        updateState( ( String ) newValue, origin );
    }
}
