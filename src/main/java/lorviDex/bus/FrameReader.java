package lorviDex.bus;

import lorviDex.channel5.Channel;
import lorviDex.patch2.PatchLoader;
import lorviDex.routing.BusRouteConfig;

public final class FrameReader extends PatchLoader
{
    public FrameReader(BusDevice source)
    {
        super(source);
    }

    /**
     * Each step of the byte lowers the level by 0.5 from 18: 0 gives 18.0, 36 gives 0.0 and 255
     * gives -109.5.
     */
    @Override
    public final float decodeLevel(byte value)
    {
        return (value & 255) / -2.0f + 18.0f;
    }

    @Override
    public final void loadPatch(final byte[] data)
    {
        final BusRouteConfig inBus = source.model.inputBus;
        final BusRouteConfig midBus = source.model.mixBus;
        final BusRouteConfig outBus = source.model.mainBus;

        // Frames under 656 bytes are ignored whole, so no channel is updated from a partial frame.
        if (data.length < 656)
        {
            return;
        }

        final Channel[] entries = source.channels;
        bitReader.setData(data);

        // Input, mix and main envelopes are read in that order, each from its fixed offset (0, 0x200
        // and 0x280: room for 128 inputs and 32 mixes of 4 bytes), so the order must not change.
        for (int i = 0; i < inBus.count; i++)
        {
            applyEnvelope(entries[i], bitReader);
        }

        bitReader.seek(0x200);

        for (int k = 0; k < midBus.count; k++)
        {
            applyEnvelope(entries[midBus.offset + k], bitReader);
        }

        bitReader.seek(0x280);

        for (int m = 0; m < outBus.count; m++)
        {
            applyEnvelope(entries[outBus.offset + m], bitReader);
        }
    }
}
