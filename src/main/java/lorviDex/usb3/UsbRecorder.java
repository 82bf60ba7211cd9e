/*
 * Presents the console's USB recorder as a PlyEntry with no track list, length or seeking. Channel
 * count and bit depth are console text values exposed as choice properties. The record path,
 * elapsed time, command, reported state and active file are further console-backed values. Button
 * presses write command text to action, and updateState maps each actionState change to an integer
 * state for StateButtons.
 */
package lorviDex.usb3;

import lorviDex.data.DataAdapter;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.IntOperation;
import lorviDex.channel5.Channel;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.observable.ObservableList;
import lorviDex.mixer7.ConsoleBase;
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

@ServiceKey( "usbRec" )
public final class UsbRecorder implements DataListener, PlyEntry
{
    public static final String STATE_STOP = "STOP";
    public static final String STATE_REC = "REC";
    public static final String STATE_PAUSE = "PAUSE";
    public static final String STATE_NEWFILE = "NEWFILE";
    public static final String STATE_ERROR = "ERROR";

    /**
     * Passed as the third value of each ChoiceItem in channelOptions and resolutionOptions.
     */
    public static final int OPTION_FIRST = 0;
    public static final int OPTION_SECOND = 1;
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    public final Property<Integer> channels;
    public final Property<Integer> resolution;
    public final Property<String> path;
    public final Property<String> actionFile;
    public final Property<Integer> time;
    public final Property<String> action;
    public final Property<String> actionState;

    /**
     * A local value fed only by updateState and handed to StateButtons; it is not written to the
     * console.
     */
    private final Property<Integer> state;
    public final Property<TransportStatus> recordButtonState;
    public final Property<TransportStatus> newFileButtonState;

    public UsbRecorder( RoutingBase routing )
    {
        this.state = DataAdapter.ofValue( 0 );
        this.recordButtonState = DataAdapter.ofValue( new TransportStatus() );
        this.newFileButtonState = DataAdapter.ofValue( new TransportStatus() );

        Dispatcher dsp = routing.getConnection();
        Property< String > oChannels = routing.metering.createString( "rec.channels", "2", new ListItem[0] );
        dsp.onRemoved( oChannels );
        // Only the strings 2 and 4 are accepted as channel counts, matching the two items of
        // channelOptions in order.
        channels = new ChoiceProperty( oChannels, new String[] { "2", "4" },
                this::channelOptions );

        Property< String > oResolution = routing.metering.createString( "rec.resolution", "24", new ListItem[0] );
        dsp.onRemoved( oResolution );
        // Bit depth works the same way over 16 and 24, matching resolutionOptions.
        resolution = new ChoiceProperty( oResolution, new String[] { "16", "24" },
                this::resolutionOptions );

        path = routing.metering.createString( "rec.$path", "", new ListItem[0] );
        dsp.onRemoved( path );
        time = routing.metering.createInt( "rec.$time", 0 );
        dsp.onRemoved( time );
        action = routing.metering.createString( "rec.$action", STATE_STOP, new ListItem[0] );
        dsp.onRemoved( action );
        actionState = routing.metering.createString( "rec.$actstate", STATE_STOP, new ListItem[0] );
        dsp.onRemoved( actionState );
        actionFile = routing.metering.createString( "rec.$actfile", "", new ListItem[0] );
        dsp.onRemoved( actionFile );
        // Listening starts before StateButtons is created. updateState then runs once with a null
        // origin, so state matches the actionState present at construction.
        actionState.addListener( this );
        new StateButtons( this, state );
        updateState( actionState.getValue(), null );
    }

    Choices resolutionOptions()
    {
        return new AssistOption( "Resolution",
                new ChoiceItem[] {
                        new ChoiceItem( "16 Bit", 0, OPTION_FIRST ),
                        new ChoiceItem( "24 Bit", 1, OPTION_SECOND ) } );
    }

    Choices channelOptions()
    {
        return new AssistOption( "Channels",
                new ChoiceItem[] {
                        new ChoiceItem( "2 Ch", 0, OPTION_FIRST ),
                        new ChoiceItem( "4 Ch", 1, OPTION_SECOND ) } );
    }

    @Override
    public String getName()
    {
        return "USB Recorder";
    }

    @Override
    public Property<String> getTitle()
    {
        // The status line shows the path the recording is written to.
        return path;
    }

    /**
     * Seeking is not offered, and both seek and selectTrack do nothing.
     */
    @Override
    public boolean isSeekable()
    {
        return false;
    }

    @Override
    public void selectTrack( int index )
    {

    }

    @Override
    public void seek( int delay )
    {

    }

    @Override
    public Property<TransportStatus> getRecordFallback()
    {
        return null;
    }

    @Override
    public Property<TransportStatus> getForwardFallback()
    {
        return null;
    }

    @Override
    public Property<TransportStatus> getRewindStatus()
    {
        return null;
    }

    @Override
    public Property<TransportStatus> getNextStatus()
    {
        return null;
    }

    /**
     * The record status slot returns newFileButtonState, while the play slot below returns
     * recordButtonState.
     */
    @Override
    public Property<TransportStatus> getRecordStatus()
    {
        return newFileButtonState;
    }

    @Override
    public Property<TransportStatus> getPlayStatus()
    {
        return recordButtonState;
    }

    @Override
    public Property<TransportStatus> getForwardStatus()
    {
        return null;
    }

    @Override
    public Property<String> getFileName()
    {
        return actionFile;
    }

    @Override
    public Property<Integer> getTrackIndex()
    {
        // Returns null, like the other slots this recorder does not fill: tracks, length,
        // remaining, rewind, next and forward.
        return null;
    }

    @Override
    public ObservableList<? extends PlayItem> getTracks()
    {
        return null;
    }

    @Override
    public Property<Integer> getLength()
    {
        return null;
    }

    @Override
    public Property<Integer> getPosition()
    {
        // Elapsed recording time is the only position value; each call returns a new wrapper.
        return new IntOperation.Wrapper( time );
    }

    @Override
    public Property<Integer> getRemaining()
    {
        return null;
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

    private void updateState( String sState, Object origin )
    {
        // REC maps to 3 and PAUSE to 4, unlike the player's 1 and 2. ERROR, NEWFILE and any other
        // text give 0, the same as STOP.
        switch ( sState )
        {
            case STATE_STOP:
                state.setValue( 0, origin );
                break;
            case STATE_REC:
                state.setValue( 3, origin );
                break;
            case STATE_PAUSE:
                state.setValue( 4, origin );
                break;
            case STATE_ERROR:
                state.setValue( 0, origin );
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
            case 2:
                // Button 2 toggles: while actionState is REC it sends PAUSE, and from any other
                // state, paused or stopped included, it sends REC. Button 0 sends STOP and every
                // other index is ignored, so NEWFILE is never sent from here.
                if ( actionState.getValue().equals( STATE_REC ) )
                    action.setValue( STATE_PAUSE, this );
                else
                    action.setValue( STATE_REC, this );
                break;
        }
    }

    @Override
    public void dataChanged( Object newValue, Object origin )
    {
        // The cast expects a String, which holds for actionState, the only value this listener is
        // added to here.
        updateState( ( String ) newValue, origin );
    }
}
