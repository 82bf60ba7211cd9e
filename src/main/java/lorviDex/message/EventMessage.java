package lorviDex.message;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.command.BufferedCommand;
import lorviDex.protocol.IntRecord;

/**
 * A command from a processor console that carries one event, read as an int record of the
 * console's event group (0x25, code 5, as the codec factory registers it). Its body is the
 * record's own layout.
 */
public final class EventMessage extends BufferedCommand {
	public IntRecord event;

	public EventMessage(byte cmdId) {
		super(cmdId);
	}

	@Override
	public int bufferSize() {
		// No buffer of its own; the body is what the superclass reads into data.
		return 0;
	}

	@Override
	public void readBody(LittleEndianBuffer buffer) {
		super.readBody(buffer);
		// A new record for every message, so an earlier event kept by a listener is not
		// overwritten.
		event = new IntRecord((byte) 0x25, 5);
		event.decode(null, data);
	}
}
