package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.command.BufferedCommand;
import lorviDex.packet.PacketBuffer;

/**
 * One parameter value of a processor console, named by its kind, channel and slot ("kind/channel/
 * slot" is the name the dispatcher knows it by). The body layout and the default command byte are
 * this program's own plain form: the fields in the order the value writer sets them,
 * the kind and the value as little-endian ints, the channel and the slot as bytes; command byte 1
 * unless one is given.
 */
public class SignalMessage extends BufferedCommand {
	/** The command byte of a signal made without one. */
	public static final byte COMMAND = 1;

	public int kind;
	public byte channel;
	public byte slot;
	public int value;
	/** Variant of the value a preset manager sets (effects5.EffectController); it is not part of the body. */
	public byte variant;

	public SignalMessage() {
		this(COMMAND);
	}

	/** A signal sent under the given command byte. */
	public SignalMessage(int code) {
		super((byte) code);
	}

	@Override
	public PacketBuffer buildBuffer() {
		PacketBuffer buffer = super.buildBuffer();
		buffer.putInt(kind);
		buffer.put(channel);
		buffer.put(slot);
		buffer.putInt(value);
		return buffer;
	}

	@Override
	public int bufferSize() {
		return 10;
	}

	@Override
	public void readBody(LittleEndianBuffer buffer) {
		super.readBody(buffer);
		kind = data.readInt();
		channel = data.readByte();
		slot = data.readByte();
		value = data.readInt();
	}
}
