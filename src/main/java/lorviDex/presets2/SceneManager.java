/*
 * Keeps a list of scene entries filled from name records arriving at the scene node's "/2"
 * address, and sends rename, recall, select and name requests. Each request is a 16-bit big-endian
 * index written to one DataAdapter address. SceneNameLoader holds a cursor index that says which
 * entry the next record fills, then advances it. Callers set that cursor, and for setName a
 * one-shot listener, before sending the request, because the loader cannot tell from a record
 * which scene it belongs to. Changes of the console's current scene arrive through dataChanged,
 * which requests that scene's name in the same way.
 */
package lorviDex.presets2;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.bytes.ByteReader;
import lorviDex.channel7.ChannelHost;
import lorviDex.data.AbstractObjectAdapter;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message4.BasicMessage;
import lorviDex.message4.SimpleMessage;
import lorviDex.message3.Message;
import lorviDex.mixer9.MixerFactory;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneEntry;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;
import lorviDex.ui3.ClickListener;
import lorviDex.util.ByteStrings;

import java.nio.charset.StandardCharsets;

/**
 * Scene list of the console's scene manager: loads the scene names, renames
 * and recalls scenes.
 */
public final class SceneManager extends SceneUtils implements DataListener, Reloadable, SceneSet
{

    /**
     * Value read from the manager node's "/4097" address; returned by getCount and set by remove,
     * which also sends it to the device.
     */
    private final Property< Integer > sceneIndexValue;
    /**
     * Local only: starts at 0 and is changed only by remove.
     */
    private final Property< Integer > selectedScene;
    private final ObservableList< SceneEntry > scenes;
    private final Property< Integer > activeScene;

    /**
     * Each adapter below writes a byte payload to one device address: sceneIndex for select,
     * sceneNameSender and sceneMeta for setName, sceneNames for remove, sceneBinder for name
     * requests.
     */
    final DataAdapter< byte[] > sceneIndex;
    final DataAdapter< byte[] > sceneNameSender;
    final DataAdapter< byte[] > sceneMeta;
    final DataAdapter< byte[] > sceneBinder;
    final DataAdapter< byte[] > sceneNames;
    /**
     * Current scene id reported by the device; this manager listens to it.
     */
    final Property< Integer > sceneSelect;
    /**
     * Shared cursor: setName, reload and dataChanged set its index before sending, so the reply
     * lands in the right entry.
     */
    final SceneNameLoader nameLoader;

    public SceneManager ( final MixerFactory ui, final ChannelHost host )
    {
        final Dispatcher dispatcher = host.getConnection();
        final BasicMessage managerNode = new BasicMessage( ui.processorNamed( "Scene Manager Intermediate" ) );
        final SimpleMessage sceneNode = ui.getSceneNode();

        this.selectedScene = DataAdapter.ofValue( 0 );
        this.scenes = new ObservableList<>();
        // SceneIndexStore sends local changes to the manager node's child 265 as well as storing
        // them.
        this.sceneIndexValue = new SceneIndexStore( dispatcher, managerNode, managerNode.objectId() + "/4097" );
        dispatcher.onRemoved( this.sceneIndexValue );
        {
            this.activeScene = host.metering.createInt( managerNode.child( 4098 ), 0 );
            dispatcher.onRemoved( this.activeScene );
        }

        // Fills this.scenes; the same list object is returned by getScenes.
        this.nameLoader = new SceneNameLoader( sceneNode.objectId() + "/2", this.scenes );
        dispatcher.onChanged( this.nameLoader, 1 );
        this.sceneNames = DataAdapter.createValue( dispatcher, sceneNode.objectId() + "/" + sceneNode.getRecallId(), null, null );
        this.sceneIndex = DataAdapter.createValue( dispatcher, managerNode.objectId() + "/259", null, null );
        this.sceneNameSender = DataAdapter.createValue( dispatcher, managerNode.objectId() + "/261", null, null );
        this.sceneMeta = DataAdapter.createValue( dispatcher, sceneNode.objectId() + "/267", null, null );
        this.sceneBinder = DataAdapter.createValue( dispatcher, sceneNode.objectId() + "/" + sceneNode.getNameRequestId(), null, null );
        this.sceneSelect = host.metering.create( sceneNode.objectId() + "/" + sceneNode.getCurrentSceneId(), 0 );
        // Each change of the current scene calls dataChanged with the new scene number.
        this.sceneSelect.addListener( this );
        dispatcher.onChanged( this.sceneSelect, 2 );
    }

    @Override
    public Property< Integer > getCurrentIndex ()
    {
        return this.selectedScene;
    }

    @Override
    public Property< Integer > getCount ()
    {
        return this.sceneIndexValue;
    }

    @Override
    public ObservableList< ? extends SceneItem > getScenes ()
    {
        return this.scenes;
    }

    @Override
    public int getSize ()
    {
        return this.scenes.size();
    }

    @Override
    public SceneItem getScene ( final int index )
    {
        return this.scenes.get( index );
    }

    @Override
    public void setName ( final int index, final String name )
    {
        // the new name is sent once the loader has reported this index
        this.nameLoader.index = index;
        // The loader drops the listener after its first call, so the rename is sent only if the
        // next record it stores is for this index.
        this.nameLoader.listener = loadedIndex ->
        {
            if ( loadedIndex != index ) return;

            // The payload is the 16-bit index followed by the name's UTF-8 bytes, sent to
            // sceneMeta.
            final ByteReader buffer = new ByteReader( 2 + name.length() + 1 );
            {
                final ByteBuffer2 base = buffer;

                buffer.writeShort( loadedIndex );
                base.writeBytes( name.getBytes( StandardCharsets.UTF_8 ) );
                this.sceneMeta.setValue( base.toArray(), this );
            }
        };
        byte[] packed;
        // Big-endian 16-bit index, e.g. 258 becomes bytes 0x01 0x02; writing it to sceneNameSender
        // asks for the scene's record, which triggers the listener.
        ByteBuffer2.bigEndian.writeShort( ( packed = new byte[ 2 ] ), 0, index );
        this.sceneNameSender.setValue( packed, this );
    }

    @Override
    public void remove ( final int index )
    {
        // A non-null source makes SceneIndexStore also send the index to the device before storing
        // it.
        this.sceneIndexValue.setValue( index, this );

        byte[] data;
        ByteBuffer2.bigEndian.writeShort( ( data = new byte[ 2 ] ), 0, index );
        // Writes the index to the scene node's recall address.
        this.sceneNames.setValue( data, this );

        this.selectedScene.setValue( index, this );
    }

    @Override
    public void select ( final int index )
    {
        byte[] data;
        ByteBuffer2.bigEndian.writeShort( ( data = new byte[ 2 ] ), 0, index );
        // Writes the 2-byte index to the manager node's "/259" address; no local state changes.
        this.sceneIndex.setValue( data, this );
    }

    @Override
    public int indexAfter ( final int index )
    {
        return nextSelectable( this.scenes, index );
    }

    @Override
    public int indexBefore ( final int index )
    {
        return previousSelectable( this.scenes, index );
    }

    @Override
    public boolean canUndo ()
    {
        return true;
    }

    @Override
    public boolean canRedo ()
    {
        return false;
    }

    @Override
    @SuppressWarnings ( "unchecked" )
    public < T extends SceneSet > T getItemAt ( final int bank )
    {
        // Returns this scene set for every bank; the unchecked cast only holds when the caller's T
        // is a type this class has.
        return ( T ) this;
    }

    /**
     * Requests the names of the first 150 scenes.
     */
    @Override
    public void reload ()
    {
        // Resetting the cursor to 0 and requesting 0 to 149 in order fills entries 0 to 149,
        // provided the replies arrive in request order, since the loader only counts records.
        this.nameLoader.index = 0;
        for ( int i = 0; i < 150; i++ )
        {
            byte[] name;
            ByteBuffer2.bigEndian.writeShort( ( name = new byte[ 2 ] ), 0, i );
            this.sceneBinder.setValue( name, this );
        }
    }

    @Override
    public void dataChanged ( final Object value, final Object source )
    {
        // requests the name of the changed scene; indexes outside 0..500 are ignored
        final int bank = ( Integer ) value;
        if ( bank < 0 || bank > 500 ) return;

        // Points the cursor at the changed scene so its reply is stored at that entry.
        this.nameLoader.index = bank;

        byte[] word;
        ByteBuffer2.bigEndian.writeShort( ( word = new byte[ 2 ] ), 0, bank );
        this.sceneBinder.setValue( word, this );
    }

    /**
     * Current scene index. Local changes are also sent to the 265 address.
     */
    static final class SceneIndexStore extends DataAdapter
    {
        private final DataAdapter< byte[] > indexPayload;

        public SceneIndexStore ( final Dispatcher dispatcher, final BasicMessage request, final String address )
        {
            // Starts at -1 until the device reports a value.
            super( dispatcher, address, -1, null );
            // Outgoing payloads go to the request node's child 265, starting empty.
            this.indexPayload = DataAdapter.createValue( dispatcher, request.child( 265 ), new byte[ 0 ], null );
        }

        @Override
        public void setMessage ( final Message message )
        {
            // Reads the big-endian 16-bit value at byte offset 2, e.g. {0, 0, 0, 7} gives 7; it is
            // stored with a null source so nothing is sent back.
            final Integer value = ByteBuffer2.bigEndian.readShort( ( byte[] ) message.value, 2 );

            writeValue( value, null );
        }

        /**
         * Stores the value; with a source it is also sent to the device.
         */
        private void writeValue ( final Integer nextValue, final Object source )
        {
            if ( source == null )
            {
                super.setValue( nextValue, null );
                return;
            }

            // A 4-byte payload holding the index twice as 16-bit values, sent before the local
            // value changes.
            final ByteReader msg = new ByteReader( 4 );
            msg.writeShort( nextValue );
            msg.writeShort( nextValue );
            this.indexPayload.setValue( msg.toArray(), source );

            super.setValue( nextValue, null );
        }

        @Override
        public void setValue ( final Object value, final Object source )
        {
            // The value must be an Integer.
            writeValue( ( Integer ) value, source );
        }
    }

    /**
     * Receives scene name records and stores them at the current index.
     */
    public static final class SceneNameLoader extends AbstractObjectAdapter
    {

        /**
         * Position the next record is written to; set by SceneManager before requests and advanced
         * after each record.
         */
        public int index;
        private final ObservableList< SceneEntry > scenes;
        /**
         * One-shot callback run with the filled index after the next stored record, then cleared.
         */
        ClickListener listener;

        public SceneNameLoader ( final String address, final ObservableList< SceneEntry > storage )
        {
            super( address );

            this.index = 0;
            this.scenes = storage;
        }

        @Override
        public void setMessage ( final Message packet )
        {
            final byte[] state;
            // Records shorter than 328 bytes are ignored; the reads below need bytes up to offset
            // 325.
            if ( ( state = ( byte[] ) packet.value ).length < 328 ) return;

            ByteStrings.trimAtNull( new String( state, 21, 300, StandardCharsets.UTF_8 ) );
            // The scene name is the 300-byte field at offset 21, cut at the first NUL.
            final String sceneName = ByteStrings.trimAtNull( new String( state, 21, 300, StandardCharsets.UTF_8 ) );
            final boolean misc1 = state[ 324 ] != 0;
            // the name is only shown when this flag is set
            final boolean misc2 = state[ 325 ] != 0;

            // this record marks the start of the list
            if ( sceneName.equals( "Reset Settings FOH" ) && misc1 && misc2 ) this.index = 0;

            final SceneEntry entry;
            // A cursor at or past the end appends a new entry carrying the cursor value, so after
            // 10 entries a record for scene 40 is stored at list position 10 with index 40.
            if ( this.index >= this.scenes.size() )
            {
                ( entry = new SceneEntry( this.index ) ).label.setValue( misc2 ? sceneName : null, null );
                this.scenes.add( entry );
            }
            else this.scenes.get( this.index ).label.setValue( misc2 ? sceneName : null, null );

            if ( this.listener != null )
            {
                // Runs after the label is set, so a rename callback sees the record already
                // stored.
                this.listener.onClick( this.index );
                this.listener = null;
            }

            // Consecutive records fill consecutive entries unless the cursor is reset.
            this.index++;
        }
    }
}
