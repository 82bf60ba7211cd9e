package lorviDex.protocol;

import lorviDex.buffer.ByteBuffer2.LittleEndian;
import lorviDex.command.BufferedCommand;
import lorviDex.packet.PacketBuffer;

/**
 * An 8-byte command payload holding the Unix time in whole seconds.
 */
public final class TimestampRecord extends BufferedCommand {

	public TimestampRecord() {
		super((byte) 0x1a);
	}

	@Override
	public final PacketBuffer buildBuffer() {
		PacketBuffer buff = super.buildBuffer();
		long dt = System.currentTimeMillis();
		dt /= 1000;
		// seconds since the epoch, written as low and high 32-bit words
		byte[] data = buff.array();
		int pos = buff.position();
		// Written little-endian as low word then high word, forming a 64-bit value. Today the high
		// word is 0.
		LittleEndian.writeInt(data, pos, (int) dt);
		int h = (int) (dt >> 32);
		LittleEndian.writeInt(data, pos + 4, h);
		// Advances past the 8 bytes written directly into the array, because the direct writes do
		// not move the position.
		buff.skip(8);
		return buff;
	}

	@Override
	public final int bufferSize() {
		return 8;
	}
}
