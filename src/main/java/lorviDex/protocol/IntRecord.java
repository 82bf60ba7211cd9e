package lorviDex.protocol;

import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;

public final class IntRecord extends DataRecord {
	public int value;

	public IntRecord(byte id, int size) {
		super(id, size);
	}

	@Override
	public final void decode(DecodeContext context, PacketBuffer data) {
		// Skips the first two bytes of the payload, so the int is read from offset 2; the base
		// decode then keeps the whole backing array in data.
		data.seek(2);
		value = data.readInt();
		super.decode(context, data);
	}

	public final PacketBuffer toBuffer() {
		PacketBuffer buff = new PacketBuffer(data);
		// The returned buffer wraps the stored array and starts at offset 7, after the leading
		// bytes of the record.
		buff.seek(7);
		return buff;
	}

	@Override
	public final int flags() {
		return 0;
	}

	@Override
	public final int code() {
		return 5;
	}

	@Override
	public final byte type() {
		return 0x25;
	}
}
