/*
 * Holds the byte buffer and the mixer module into which HdSession.onEvent decodes meter payloads,
 * and converts single raw meter bytes to values. The decoding is driven from onEvent, not through
 * these callbacks.
 */
package lorviDex.console3;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.metering.MeterCallbacks;
import lorviDex.mixerchannel.MixerChannelModule;

/**
 * Holds the meter buffer of a session and the conversions of raw meter bytes.
 */
public final class MeterParser implements MeterCallbacks
{
    /**
     * The buffer starts empty, and onEvent points it at each payload before reading.
     */
    final ByteBuffer2 codec = new ByteBuffer2(0);
    final MixerChannelModule session;

    public MeterParser(final MixerChannelModule source)
    {
        super();
        session = source;
    }

    // unsigned byte in quarter steps, offset by -40
    static float decodeFader(final byte value)
    {
        // Example: byte 0xA0 is 160, 160 / 4 = 40, and 40 - 40 gives 0. Byte 0x00 gives -40 and
        // byte 0xFF gives 23.75.
        final var unsigned = value & 0xFF;
        final var energy = unsigned / 4.0f;
        return energy - 40.0f;
    }

    // unsigned byte in negative quarter steps
    static float decodeLevel(final byte value)
    {
        // Example: byte 40 gives -10 and byte 0xFF gives -63.75, so results are never positive.
        final var unsigned = value & 0xFF;
        return unsigned / -4.0f;
    }

    @Override
    public final void onValues(final int count, final int... args)
    {
    }

    @Override
    public final void onLevels(final int count, final int... args)
    {
    }

    @Override
    public final void onIndex(final int address)
    {
    }

    @Override
    public final void onFlag(final boolean isClipped)
    {
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onEnd()
    {
    }

    @Override
    public final void onRefresh()
    {
    }

    @Override
    public final void onUpdate()
    {
    }

    @Override
    public final void onStop()
    {

    }

}
