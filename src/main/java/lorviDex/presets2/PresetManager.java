/*
 * Builds the preset list for the effect slots and sends a chosen preset to a slot. With the engine
 * stopped, the constructor lists the parameter ports of the local effect chain and returns.
 * Otherwise it registers a PresetLoader on the processor's "/259" address. The loader parses each
 * incoming packet into a DataBlock and passes blocks of type 1281 to addPreset, which caches the
 * block's bytes under a new PresetEntry and appends that entry. moveSlot finds a preset by its
 * variant and calls sendPresetAt, which either sets the slot module's mode parameter or loads the
 * cached bytes and sends them to the slot's processor.
 */
package lorviDex.presets2;

import lorviDex.bytes.ByteReader;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.data.AbstractObjectAdapter;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.ParameterInfo;
import lorviDex.effects5.Effect;
import lorviDex.effects5.SlotEditor;
import lorviDex.console2.MixerController;
import lorviDex.message4.SysexMessageSender;
import lorviDex.message3.Message;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer9.DataBlock;
import lorviDex.host.ProcessorHost;
import lorviDex.observable.ObservableList;
import lorviDex.service2.ServiceKey;
import lorviDex.cache.Cache;
import lorviDex.transport4.Transport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Presets for the effect slots. Offline they come from the local effect chain,
 * online they are loaded from the device and cached.
 */
@ServiceKey ( "presets" )
public class PresetManager implements SlotEditor
{

    // Shared by getPresets and presetsFor; entries are only appended, by the constructor offline
    // or by addPreset online.
    final ObservableList< Effect > presets;

    private final LocalizedStrings< ? > host;
    private final EffectChain< ? extends EffectModule > source;
    private final ConsoleBase< ? > store;
    final Cache writer;

    private static final String TAG = "PresetManager";

    public PresetManager ( final LocalizedStrings host, final AbstractChannelHost channelHost, final Cache writer )
    {
        this.presets = new ObservableList<>();
        this.host = host;
        this.writer = writer;

        this.store = channelHost;
        this.source = channelHost.effects;

        // offline: list the parameters of the local effect chain
        if ( channelHost.isEngineStopped() )
        {
            for ( final ParameterInfo param : this.source.getPorts() )
            {
                // The id is the list size before the add, so ids run 0, 1, 2… in port order; start
                // and end are 0, so offline entries report type 0.
                this.presets.add( new PresetEntry( this.presets.size(), param.id, param.label, 0, 0 ) );
            }
            return;
        }

        // online: the presets arrive as blocks from the device
        final ProcessorHost processor = host.getNode();
        final PresetLoader loader = new PresetLoader( processor.objectId() + "/259", this );

        channelHost.getConnection().onChanged( loader, 1 );
    }

    private void addPreset ( final DataBlock block )
    {
        // Entries get the list position as id, block.type as start index and block.version as end
        // index; addPreset is only reached from PresetLoader after the 1281 check, so every online
        // entry's getType returns 1281.
        final PresetEntry entry = new PresetEntry( this.presets.size(), block.id, block.name, block.type, block.version );

        // a block that cannot be cached is still listed
        try
        {
            // The entry is the key the data is stored under; sendPresetAt loads it again with the
            // same entry.
            this.writer.store( block, entry );
        }
        catch ( final IOException e )
        {
        }

        // The entry is listed even when store failed; sendPresetAt's load for it may then throw,
        // and that send is skipped after printing the stack trace.
        this.presets.add( entry );
    }

    @Override
    public ObservableList< Effect > getPresets ()
    {
        return this.presets;
    }

    @Override
    public Iterable< ? extends Effect > presetsFor ( final int slot )
    {
        // The slot is ignored: every slot is offered the same list.
        return this.presets;
    }

    @Override
    public void sendPresetName ( final int index, final int slot, final String name )
    {
    }

    @Override
    public void sendPresetMove ( final Effect newEffect, final int slot )
    {
    }

    @Override
    public void sendPresetRemoval ( final Effect effect )
    {
    }

    @Override
    public int getSlotCount ()
    {
        return 0;
    }

    @Override
    public void moveSlot ( final int slot, final int presetId )
    {
        // Matches on getVariant and stops at the first hit, so with duplicate ids the earliest
        // listed entry is sent; with no match nothing is sent.
        for ( final Effect preset : this.presets )
        {
            if ( preset.getVariant() == presetId )
            {
                sendPresetAt( preset, slot );
                break;
            }
        }
    }

    /**
     * Offline the module's mode is set directly; online the cached preset data
     * is sent to the slot's processor.
     */
    @Override
    public void sendPresetAt ( final Effect effect, final int slot )
    {
        // Checks the engine state at call time, not the state seen when the list was built.
        if ( this.store.isEngineStopped() )
        {
            // The slot indexes the modules array directly, so a slot outside it throws
            // ArrayIndexOutOfBoundsException.
            this.source.modules[ slot ].modeParameter.setValue( effect.getVariant(), null );
            return;
        }

        this.store.runOnEngine( engine ->
                                {
                                    final Transport transport = ( ( MixerController ) engine ).getTransport();
                                    // The cast needs the effect to be a PresetEntry, because that
                                    // entry is the cache key; any other Effect throws
                                    // ClassCastException here.
                                    final PresetEntry preset = ( PresetEntry ) effect;
                                    byte[] data;

                                    try
                                    {
                                        data = this.writer.load( preset );
                                    }
                                    catch ( final IOException e )
                                    {
                                        e.printStackTrace();
                                        return;
                                    }

                                    // The slot's processor from the host must be a
                                    // SysexMessageSender; it receives the entry along with the
                                    // data, so it can write the entry's indexes and length into
                                    // the packet.
                                    final SysexMessageSender processor = ( SysexMessageSender ) this.host.getProcessor( slot );
                                    processor.sendPacket( preset, data, transport );
                                }
        );
    }

    // Adapter bound to the "/259" address; setMessage runs once per received packet and only
    // forwards parsed blocks to the manager.
    static final class PresetLoader extends AbstractObjectAdapter
    {
        private final PresetManager manager;

        private PresetLoader ( final String name, final PresetManager manager )
        {
            super( name );
            this.manager = manager;
        }

        @Override
        public void setMessage ( final Message message )
        {
            // The message value must be a byte array.
            final byte[] packet = ( byte[] ) message.value;

            final DataBlock block = new DataBlock();

            {
                final DataBlock from = block;
                final byte[] bytes = packet;

                final ByteReader reader = new ByteReader( bytes );
                // Layout for type 1281: a 20-byte ASCII name, a 16-bit type, 2 skipped bytes, a
                // 16-bit version and the id, so the data starts at byte 28 when the version is
                // 1281 and at byte 27 otherwise.
                from.name = reader.readFixedString( 20, StandardCharsets.US_ASCII );
                from.type = reader.readShort();

                if ( from.type == 1281 )
                {
                    reader.skip( 2 );

                    from.version = reader.readShort();

                    // the id is a 16-bit value only in version 1281 blocks
                    if ( from.version == 1281 ) from.id = reader.readShort(); else from.id = reader.readByte();

                    // the rest of the packet is the preset data
                    from.data = reader.readBytes( reader.toArray().length - reader.position() );
                }
                else if ( from.type == 258 )
                {
                    // For type 258 the 34 bytes after the type are skipped, so the data starts at
                    // byte 56 (20 + 2 + 34).
                    reader.skip( 34 );
                    from.data = reader.readBytes( reader.toArray().length - reader.position() );
                }
            }

            // only type 1281 blocks become presets
            if ( block.type == 1281 )
            {
                this.manager.addPreset( block );
            }
        }
    }
}
